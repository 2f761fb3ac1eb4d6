package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the host game's fleet parameters. */
public class FleetParamsV3 {
    public MarketAPI source;
    public Vector2f locInHyper;
    public String factionId, fleetType;
    public Float qualityOverride;
    public float combatPts, freighterPts, tankerPts, transportPts, linerPts, utilityPts, qualityMod;
    public int averageSMods, maxOfficersToAdd, officerLevelBonus;
    public int maxNumShips = Integer.MAX_VALUE;

    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, Float qualityOverride, String fleetType,
                         float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.source = source;
        this.locInHyper = locInHyper;
        this.factionId = factionId;
        this.qualityOverride = qualityOverride;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
        this.freighterPts = freighterPts;
        this.tankerPts = tankerPts;
        this.transportPts = transportPts;
        this.linerPts = linerPts;
        this.utilityPts = utilityPts;
        this.qualityMod = qualityMod;
    }
}
