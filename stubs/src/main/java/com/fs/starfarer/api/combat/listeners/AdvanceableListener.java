package com.fs.starfarer.api.combat.listeners;

/** Stand-in for the host game's ship listener advanced every frame. */
public interface AdvanceableListener {
    void advance(float amount);
}
