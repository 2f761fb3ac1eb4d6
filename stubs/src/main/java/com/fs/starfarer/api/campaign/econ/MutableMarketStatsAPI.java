package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.DynamicStatsAPI;

/** Stand-in for the host game's market stats: only the dynamic ones. */
public class MutableMarketStatsAPI {
    private final DynamicStatsAPI dynamic = new DynamicStatsAPI();

    public DynamicStatsAPI getDynamic() { return dynamic; }
}
