package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the host game's Stats ids that the mod uses. */
public class Stats {
    public static final String COMBAT_FLEET_SIZE_MULT = "combat_fleet_size_mult";
}
