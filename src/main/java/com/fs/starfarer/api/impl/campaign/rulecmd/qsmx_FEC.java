package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;

import java.util.List;

/**
 * Arena encounter context. Nothing is lost in the arena: after a win the player's lost ships are
 * put back into the player's fleet.
 */
public class qsmx_FEC extends FleetEncounterContext {

    /**
     * Each lost ship goes back into the player's fleet, once. Ships of the defenders' fleet are
     * never taken.
     */
    public static void recoverShips(List<FleetMemberAPI> lost, FleetEncounterContext context, CampaignFleetAPI playerFleet, CampaignFleetAPI defenders) {
        List<FleetMemberAPI> defenderShips = defenders.getFleetData().getMembersListCopy();
        List<FleetMemberAPI> playerShips = playerFleet.getFleetData().getMembersListCopy();
        for (FleetMemberAPI member : lost) {
            if (defenderShips.contains(member) || playerShips.contains(member)) continue;
            playerFleet.getFleetData().addFleetMember(member);
        }
    }
}
