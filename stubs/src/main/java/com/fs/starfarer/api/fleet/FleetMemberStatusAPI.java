package com.fs.starfarer.api.fleet;

/** Stand-in for the host game's fleet member status: hull left, disabled, and its count of statuses. */
public class FleetMemberStatusAPI {
    public float hullFraction = 1f;
    public boolean disabled;
    public int numStatuses = 1;

    public int getNumStatuses() { return numStatuses; }
    public void disable() {
        disabled = true;
        hullFraction = 0f;
    }
    public void repairFully() {
        disabled = false;
        hullFraction = 1f;
    }
    /** A disabled ship comes back with a tenth of its hull. */
    public void repairDisabledABit() {
        if (!disabled) return;
        disabled = false;
        hullFraction = Math.max(hullFraction, 0.1f);
    }
}
