package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSpecAPI;

/**
 * Stand-in for the host game's weapon in combat: its ship and spec, ammo, cooldown, flux cost,
 * and disabled, force-disabled and force-no-fire state.
 */
public class WeaponAPI {
    public enum WeaponSize { SMALL, MEDIUM, LARGE }

    private final WeaponSpecAPI spec;
    private final ShipAPI ship;
    private final AmmoTrackerAPI ammoTracker = new AmmoTrackerAPI();
    public boolean usesAmmo;
    public float cooldown = 1f, cooldownRemaining, fluxCostToFire;
    public boolean disabled, forceDisabled, forceNoFireOneFrame;

    public WeaponAPI(WeaponSpecAPI spec, ShipAPI ship) {
        this.spec = spec;
        this.ship = ship;
    }

    public WeaponSpecAPI getSpec() { return spec; }
    public ShipAPI getShip() { return ship; }
    public AmmoTrackerAPI getAmmoTracker() { return ammoTracker; }
    public boolean usesAmmo() { return usesAmmo; }
    public float getAmmoPerSecond() { return ammoTracker.getAmmoPerSecond(); }
    public int getAmmo() { return ammoTracker.ammo; }
    public void setAmmo(int ammo) { ammoTracker.ammo = ammo; }
    public int getMaxAmmo() { return ammoTracker.maxAmmo; }
    public float getCooldown() { return cooldown; }
    public float getCooldownRemaining() { return cooldownRemaining; }
    public float getFluxCostToFire() { return fluxCostToFire; }
    /** Disabled by damage or forced off. */
    public boolean isDisabled() { return disabled || forceDisabled; }
    public boolean isForceDisabled() { return forceDisabled; }
    public void setForceDisabled(boolean forceDisabled) { this.forceDisabled = forceDisabled; }
    /**
     * The flag is only stored: nothing here reads or clears it, whereas the game keeps the weapon
     * from firing for that one frame.
     */
    public void setForceNoFireOneFrame(boolean forceNoFire) { forceNoFireOneFrame = forceNoFire; }
}
