package com.fs.starfarer.api.combat;

/** Stand-in for the host game's render layers. */
public enum CombatEngineLayers { BELOW_SHIPS_LAYER, ABOVE_SHIPS_LAYER, ABOVE_SHIPS_AND_MISSILES_LAYER }
