package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the host game's Factions ids that the mod uses. */
public class Factions {
    public static final String PLAYER = "player";
}
