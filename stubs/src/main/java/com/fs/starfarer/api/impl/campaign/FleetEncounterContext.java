package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host game's encounter context: each side's data and whether the player won. */
public class FleetEncounterContext implements FleetEncounterContextPlugin {
    private final Map<CampaignFleetAPI, DataForEncounterSide> sides = new HashMap<>();
    private boolean playerWon;

    public DataForEncounterSide getDataFor(CampaignFleetAPI fleet) { return sides.computeIfAbsent(fleet, f -> new DataForEncounterSide()); }
    public boolean didPlayerWinEncounterOutright() { return playerWon; }
    public void setPlayerWon(boolean playerWon) { this.playerWon = playerWon; }
}
