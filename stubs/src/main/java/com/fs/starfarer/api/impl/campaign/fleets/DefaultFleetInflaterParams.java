package com.fs.starfarer.api.impl.campaign.fleets;

/** Stand-in for the host game's inflater parameters. */
public class DefaultFleetInflaterParams {
    public boolean allWeapons;
}
