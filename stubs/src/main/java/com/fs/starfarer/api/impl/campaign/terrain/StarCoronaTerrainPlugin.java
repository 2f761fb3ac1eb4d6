package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.SectorEntityToken;

/** Stand-in for the host game's corona terrain: only its parameters. */
public class StarCoronaTerrainPlugin {
    public static class CoronaParams {
        public final float bandWidthInEngine, middleRadius, windBurnLevel, flareProbability, crLossMult;
        public final SectorEntityToken relatedEntity;

        public CoronaParams(float bandWidthInEngine, float middleRadius, SectorEntityToken relatedEntity,
                            float windBurnLevel, float flareProbability, float crLossMult) {
            this.bandWidthInEngine = bandWidthInEngine;
            this.middleRadius = middleRadius;
            this.relatedEntity = relatedEntity;
            this.windBurnLevel = windBurnLevel;
            this.flareProbability = flareProbability;
            this.crLossMult = crLossMult;
        }
    }
}
