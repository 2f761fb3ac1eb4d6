package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;

/** Stand-in for the host game's submarket: its spec id, market and plugin; its faction is the market's. */
public class SubmarketAPI {
    private final String specId;
    private final MarketAPI market;
    /** Set by the market that adds it. */
    BaseSubmarketPlugin plugin;

    public SubmarketAPI(String specId, MarketAPI market) {
        this.specId = specId;
        this.market = market;
    }

    public String getSpecId() { return specId; }
    public MarketAPI getMarket() { return market; }
    public BaseSubmarketPlugin getPlugin() { return plugin; }
    public FactionAPI getFaction() { return Global.getSector().getFaction(market.getFactionId()); }
}
