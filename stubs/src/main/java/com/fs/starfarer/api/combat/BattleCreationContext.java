package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** Stand-in for the host game's battle set-up: the two fleets and the deployment rules. */
public class BattleCreationContext {
    public final CampaignFleetAPI playerFleet, otherFleet;
    public boolean aiRetreatAllowed = true;
    public boolean enemyDeployAll;

    public BattleCreationContext(CampaignFleetAPI playerFleet, CampaignFleetAPI otherFleet) {
        this.playerFleet = playerFleet;
        this.otherFleet = otherFleet;
    }
}
