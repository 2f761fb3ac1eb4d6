/*
 * FleetMemberData here holds only the member, without the status that the host's version also
 * carries.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host game's encounter context interface and its per-side data. */
public interface FleetEncounterContextPlugin {
    class FleetMemberData {
        private final FleetMemberAPI member;

        public FleetMemberData(FleetMemberAPI member) { this.member = member; }

        public FleetMemberAPI getMember() { return member; }
    }

    class DataForEncounterSide {
        private final List<FleetMemberData> ownCasualties = new ArrayList<>();

        public List<FleetMemberData> getOwnCasualties() { return ownCasualties; }
    }

    DataForEncounterSide getDataFor(CampaignFleetAPI fleet);

    boolean didPlayerWinEncounterOutright();
}
