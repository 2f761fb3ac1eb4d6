package com.fs.starfarer.api.combat;

/** Stand-in for the host game's damage types. */
public enum DamageType { KINETIC, HIGH_EXPLOSIVE, FRAGMENTATION, ENERGY, OTHER }
