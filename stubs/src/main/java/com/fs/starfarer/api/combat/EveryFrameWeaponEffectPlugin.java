package com.fs.starfarer.api.combat;

/** Stand-in for the host game's per-frame weapon effect interface. */
public interface EveryFrameWeaponEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon);
}
