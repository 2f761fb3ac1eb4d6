package com.fs.starfarer.api.combat;

/** Stand-in for the host game's damage of one hit: its amount and type. */
public class DamageAPI {
    public float damage;
    public DamageType type = DamageType.ENERGY;
}
