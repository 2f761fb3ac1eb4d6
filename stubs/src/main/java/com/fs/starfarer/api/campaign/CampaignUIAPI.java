package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's campaign UI: only its trade modes. */
public class CampaignUIAPI {
    public enum CoreUITradeMode { OPEN, SNEAK, NONE }
}
