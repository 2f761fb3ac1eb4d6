package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the host game's Commodities ids that the mod uses. */
public class Commodities {
    public static final String HEAVY_MACHINERY = "heavy_machinery";
    public static final String SUPPLIES = "supplies";
    public static final String FUEL = "fuel";
}
