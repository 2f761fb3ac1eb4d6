package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** Stand-in for the host game's base hull mod; the host gives each instance its hull mod id. */
public class BaseHullMod {
    protected String hullModId;

    /**
     * Takes the id as a plain string, where the game's base class is given the hull mod's spec.
     */
    public void init(String hullModId) { this.hullModId = hullModId; }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {}
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {}
    public void advanceInCombat(ShipAPI ship, float amount) {}
    public boolean isApplicableToShip(ShipAPI ship) { return true; }
    public String getUnapplicableReason(ShipAPI ship) { return null; }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {}
    public boolean isSModEffectAPenalty() { return false; }
    public boolean isSMod(MutableShipStatsAPI stats) {
        return stats != null && stats.getVariant() != null && stats.getVariant().getSMods().contains(hullModId);
    }
    public boolean isSMod(ShipAPI ship) { return ship != null && isSMod(ship.getMutableStats()); }
}
