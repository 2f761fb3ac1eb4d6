package com.fs.starfarer.api.impl.campaign.ids;

/** Stand-in for the host game's Industries ids that the mod uses. */
public class Industries {
    public static final String TAG_STATION = "station";
}
