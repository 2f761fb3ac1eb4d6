package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** Stand-in for the host game's dialog visual panel: keeps what it shows and counts its fade-outs. */
public class VisualPanelAPI {
    public Object shown;
    public int fadeOuts;

    public void showFleetMemberInfo(FleetMemberAPI member, boolean recoveryMode) { shown = member; }
    public void showFleetInfo(CampaignFleetAPI playerFleet, CampaignFleetAPI otherFleet) { shown = otherFleet; }
    public void fadeVisualOut() {
        shown = null;
        fadeOuts++;
    }
}
