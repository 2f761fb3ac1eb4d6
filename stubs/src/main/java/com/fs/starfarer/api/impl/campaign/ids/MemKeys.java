package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the host game's MemKeys ids that the mod uses. */
public class MemKeys {
    public static final String LOCAL = "local";
}
