package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host game's campaign fleet: its members, cargo, commander and inflater. */
public class CampaignFleetAPI extends SectorEntityToken {
    private final FleetDataAPI fleetData = new FleetDataAPI(this);
    private final CargoAPI cargo = new CargoAPI();
    private DefaultFleetInflater inflater;
    private PersonAPI commander;
    public boolean noFactionInName = true;
    public boolean inflated = true;
    public final List<Object> assignments = new ArrayList<>();

    /**
     * The fleet gets a null id here, while fleets the host game makes carry a generated id of
     * their own.
     */
    public CampaignFleetAPI(String factionId, String name) { super(null, name, null, factionId); }

    public FleetDataAPI getFleetData() { return fleetData; }
    public CargoAPI getCargo() { return cargo; }
    public boolean isEmpty() { return fleetData.getMembersListCopy().isEmpty(); }
    public int getFleetPoints() {
        int points = 0;
        for (FleetMemberAPI member : fleetData.getMembersListCopy()) points += member.getFleetPointCost();
        return points;
    }
    public List<FleetMemberAPI> getMembersWithFightersCopy() { return fleetData.getMembersListCopy(); }
    public void setNoFactionInName(boolean noFactionInName) { this.noFactionInName = noFactionInName; }
    public DefaultFleetInflater getInflater() { return inflater; }
    public void setInflater(DefaultFleetInflater inflater) { this.inflater = inflater; }
    public PersonAPI getCommander() { return commander; }
    public void setCommander(PersonAPI commander) { this.commander = commander; }
    public void clearAssignments() { assignments.clear(); }
    public void deflate() { inflated = false; }
}
