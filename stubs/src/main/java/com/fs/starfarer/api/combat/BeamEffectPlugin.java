package com.fs.starfarer.api.combat;

/** Stand-in for the host game's beam effect interface, called every frame the beam fires. */
public interface BeamEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, BeamAPI beam);
}
