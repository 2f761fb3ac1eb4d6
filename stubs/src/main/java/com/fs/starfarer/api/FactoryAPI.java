package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

/** Stand-in for the host game's factory of cargo and fleet members. */
public class FactoryAPI {
    public CargoAPI createCargo(boolean unlimitedStacks) { return new CargoAPI(); }
    public FleetMemberAPI createFleetMember(FleetMemberType type, ShipVariantAPI variant) { return new FleetMemberAPI(type, variant); }
}
