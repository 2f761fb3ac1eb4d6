package com.fs.starfarer.api.combat;

/** Stand-in for the host game's damage of one hit; the mod only passes it on. */
public class DamageAPI {
}
