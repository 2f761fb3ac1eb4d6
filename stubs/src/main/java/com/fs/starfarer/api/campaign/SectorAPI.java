/*
 * Plain fields stand in for the host's interface; recoveredReported exists only here and is filled
 * by the ListenerUtil stub rather than notifying recovery listeners.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host game's sector: its memory, economy, factions, star systems, hyperspace
 * terrain and the player's fleet.
 */
public class SectorAPI {
    private final MemoryAPI memory = new MemoryAPI();
    private final EconomyAPI economy = new EconomyAPI();
    private final Map<String, FactionAPI> factions = new LinkedHashMap<>();
    private final List<StarSystemAPI> systems = new ArrayList<>();
    public final List<SectorEntityToken> hyperspaceTerrain = new ArrayList<>();
    /** Ships that the ship-recovered listeners were told of. */
    public final List<FleetMemberAPI> recoveredReported = new ArrayList<>();
    private CampaignFleetAPI playerFleet;

    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public EconomyAPI getEconomy() { return economy; }
    public FactionAPI addFaction(String id) {
        FactionAPI faction = new FactionAPI(id);
        factions.put(id, faction);
        return faction;
    }
    public FactionAPI getFaction(String id) { return factions.get(id); }
    public List<FactionAPI> getAllFactions() { return new ArrayList<>(factions.values()); }
    public StarSystemAPI createStarSystem(String name) {
        StarSystemAPI system = new StarSystemAPI(name);
        systems.add(system);
        return system;
    }
    public List<StarSystemAPI> getStarSystems() { return systems; }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public void setPlayerFleet(CampaignFleetAPI fleet) { playerFleet = fleet; }
}
