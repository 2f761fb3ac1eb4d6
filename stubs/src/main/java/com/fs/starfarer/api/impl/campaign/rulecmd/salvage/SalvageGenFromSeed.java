package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

import com.fs.starfarer.api.campaign.SectorEntityToken;

/** Stand-in for the host game's salvage generation: only its parameters. */
public class SalvageGenFromSeed {
    public static class SDMParams {
        public SectorEntityToken entity;
    }
}
