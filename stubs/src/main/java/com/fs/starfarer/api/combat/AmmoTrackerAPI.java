package com.fs.starfarer.api.combat;

/** Stand-in for the host game's ammo tracker: ammo, maximum and regeneration rate. */
public class AmmoTrackerAPI {
    public int ammo, maxAmmo;
    private float ammoPerSecond;

    public float getAmmoPerSecond() { return ammoPerSecond; }
    public void setAmmoPerSecond(float ammoPerSecond) { this.ammoPerSecond = ammoPerSecond; }
}
