package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the host game's fleet factory: a fleet of the faction's known ships, picked at
 * random within the fleet points and the ship cap; empty when the faction has none.
 */
public class FleetFactoryV3 {
    /**
     * Only the faction, fleet type, summed points and ship cap shape this fleet; quality, the
     * hyperspace location and the source market are ignored, unlike the game's factory, which uses
     * quality.
     */
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        CampaignFleetAPI fleet = new CampaignFleetAPI(params.factionId, params.fleetType);
        fleet.setInflater(new DefaultFleetInflater(new DefaultFleetInflaterParams()));
        FactionAPI faction = Global.getSector().getFaction(params.factionId);
        if (faction == null) return fleet;
        WeightedRandomPicker<ShipVariantAPI> picker = new WeightedRandomPicker<>();
        for (String variantId : faction.knownShips) {
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            if (variant != null) picker.add(variant);
        }
        float points = params.combatPts + params.freighterPts + params.tankerPts + params.transportPts + params.linerPts + params.utilityPts;
        while (!picker.isEmpty() && fleet.getFleetData().getMembersListCopy().size() < params.maxNumShips) {
            ShipVariantAPI variant = picker.pick();
            int cost = variant.getHullSpec().getFleetPoints();
            if (cost <= 0 || cost > points) {
                picker.remove(variant);
                continue;
            }
            points -= cost;
            fleet.getFleetData().addFleetMember(Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant));
        }
        return fleet;
    }

    /** The first ship's captain commands; the next ships get officers, up to the number allowed. */
    public static void addCommanderAndOfficers(CampaignFleetAPI fleet, FleetParamsV3 params, Random random) {
        List<FleetMemberAPI> members = fleet.getFleetData().getMembersListCopy();
        for (int i = 0; i < members.size() && i <= params.maxOfficersToAdd; i++) {
            // These officers carry only a name and faction; officerLevelBonus is ignored, where
            // the game's officers get levels and skills.
            PersonAPI officer = new PersonAPI(fleet.getName() + "_officer_" + i);
            officer.factionId = params.factionId;
            members.get(i).captain = officer;
            if (i == 0) fleet.setCommander(officer);
        }
        fleet.getFleetData().ensureHasFlagship();
    }
}
