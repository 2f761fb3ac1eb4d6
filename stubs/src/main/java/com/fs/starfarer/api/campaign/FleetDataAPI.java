package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host game's fleet data: the fleet's members in order, and its flagship. */
public class FleetDataAPI {
    private final CampaignFleetAPI fleet;
    private final List<FleetMemberAPI> members = new ArrayList<>();

    public FleetDataAPI(CampaignFleetAPI fleet) { this.fleet = fleet; }

    public CampaignFleetAPI getFleet() { return fleet; }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public void addFleetMember(FleetMemberAPI member) {
        members.add(member);
        member.setFleetData(this);
    }
    public void removeFleetMember(FleetMemberAPI member) {
        members.remove(member);
        if (member.getFleetData() == this) member.setFleetData(null);
    }
    /** Makes the first member the flagship when none is. */
    public void ensureHasFlagship() {
        for (FleetMemberAPI member : members) if (member.isFlagship()) return;
        if (!members.isEmpty()) members.get(0).setFlagship(true);
    }
}
