package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's core UI: the trade mode the player opened the market in. */
public class CoreUIAPI {
    public CampaignUIAPI.CoreUITradeMode tradeMode = CampaignUIAPI.CoreUITradeMode.OPEN;

    public CampaignUIAPI.CoreUITradeMode getTradeMode() { return tradeMode; }
}
