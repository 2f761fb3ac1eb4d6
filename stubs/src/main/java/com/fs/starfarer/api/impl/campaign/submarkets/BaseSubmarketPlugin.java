package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the host game's base submarket: its cargo, the days since its last cargo and
 * ship-and-weapon updates, and stock drawn from a faction's weapons and ships.
 */
public class BaseSubmarketPlugin {
    /** Days between ship and weapon restocks. */
    public static final float SW_UPDATE_DAYS = 30f;

    protected SubmarketAPI submarket;
    protected MarketAPI market;
    protected float sinceLastCargoUpdate = SW_UPDATE_DAYS;
    protected float sinceSWUpdate = SW_UPDATE_DAYS;
    private final CargoAPI cargo = new CargoAPI();

    public void init(SubmarketAPI submarket) {
        this.submarket = submarket;
        this.market = submarket.getMarket();
    }

    public CargoAPI getCargo() { return cargo; }
    /** The campaign clock: days pass for both timers. */
    public void advance(float days) {
        sinceLastCargoUpdate += days;
        sinceSWUpdate += days;
    }
    public boolean okToUpdateShipsAndWeapons() { return sinceSWUpdate >= SW_UPDATE_DAYS; }

    /** Keeps that share of each weapon stack, rounded down. */
    public void pruneWeapons(float keepFraction) {
        for (CargoStackAPI stack : cargo.getStacksCopy()) {
            if (stack.getType() == CargoAPI.CargoItemType.WEAPONS) {
                cargo.addItems(stack.getType(), stack.getData(), (float) Math.floor(stack.getSize() * keepFraction) - stack.getSize());
            }
        }
    }

    /** Keeps that share of the mothballed ships, the first ones. */
    public void pruneShips(float keepFraction) {
        List<FleetMemberAPI> ships = cargo.getMothballedShips().getMembersListCopy();
        for (FleetMemberAPI member : ships.subList((int) (ships.size() * keepFraction), ships.size())) cargo.getMothballedShips().removeFleetMember(member);
    }

    /** Between min and max weapons, each picked from the faction's known weapons. */
    public void addWeapons(int min, int max, int maxTier, String factionId) {
        FactionAPI faction = Global.getSector().getFaction(factionId);
        if (faction == null || faction.knownWeapons.isEmpty()) return;
        WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
        for (String id : faction.knownWeapons) picker.add(id);
        int count = min + new Random().nextInt(max - min + 1);
        for (int i = 0; i < count; i++) cargo.addWeapons(picker.pick(), 1);
    }

    /** A fleet of the faction's ships for these points, mothballed in the cargo. */
    public void addShips(String factionId, float combat, float freighter, float tanker, float transport, float liner, float utility,
                         Float qualityOverride, float qualityMod, FactionAPI.ShipPickMode modeOverride, FactionDoctrineAPI doctrineOverride) {
        CampaignFleetAPI fleet = FleetFactoryV3.createFleet(new FleetParamsV3(market, null, factionId, qualityOverride, "trade",
                combat, freighter, tanker, transport, liner, utility, qualityMod));
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) cargo.getMothballedShips().addFleetMember(member);
    }

    public float getTariff() { return 0.3f; }
    public void updateCargoPrePlayerInteraction() {}
    public boolean isEnabled(CoreUIAPI ui) { return true; }
    public boolean isHidden() { return false; }
}
