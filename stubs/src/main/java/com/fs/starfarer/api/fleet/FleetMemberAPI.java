package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

/** Stand-in for the host game's fleet member: variant, stats, status, captain and its fleet. */
public class FleetMemberAPI {
    private ShipVariantAPI variant;
    private final MutableShipStatsAPI stats;
    private final FleetMemberStatusAPI status = new FleetMemberStatusAPI();
    private FleetDataAPI fleetData;
    private boolean flagship;
    public PersonAPI captain;

    public FleetMemberAPI(FleetMemberType type, ShipVariantAPI variant) {
        this.variant = variant;
        this.stats = new MutableShipStatsAPI(variant);
    }

    public ShipVariantAPI getVariant() { return variant; }
    /**
     * The refit and DP flags are ignored here: only the variant is swapped and the same stats
     * object is pointed at it, while the host game's member also acts on those flags.
     */
    public void setVariant(ShipVariantAPI variant, boolean withRefit, boolean useVariantDP) {
        this.variant = variant;
        stats.setVariant(variant);
    }
    public MutableShipStatsAPI getStats() { return stats; }
    /** The stats are live here, so there is nothing to recompute. */
    public void updateStats() {}
    public FleetMemberStatusAPI getStatus() { return status; }
    public FleetDataAPI getFleetData() { return fleetData; }
    public void setFleetData(FleetDataAPI fleetData) { this.fleetData = fleetData; }
    public int getFleetPointCost() { return variant.getHullSpec().getFleetPoints(); }
    public boolean isFlagship() { return flagship; }
    public void setFlagship(boolean flagship) { this.flagship = flagship; }
}
