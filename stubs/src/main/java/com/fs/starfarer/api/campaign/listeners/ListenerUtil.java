package com.fs.starfarer.api.campaign.listeners;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

/** Stand-in for the host game's listener helpers: recovered ships are told to the sector. */
public class ListenerUtil {
    public static void reportShipsRecovered(List<FleetMemberAPI> ships, InteractionDialogAPI dialog) {
        Global.getSector().recoveredReported.addAll(ships);
    }
}
