package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host game's fleet encounter dialog: init offers engage and leave; engaging
 * makes the battle context and hands it to the delegate; the battle's outcome is handed in by the
 * caller, as the combat engine would; leaving tells the delegate.
 */
public class FleetInteractionDialogPluginImpl implements InteractionDialogPlugin {
    public enum OptionId { ENGAGE, LEAVE }

    public static class FIDConfig {
        public String firstTimeEngageOptionText, afterFirstTimeEngageOptionText;
        public boolean leaveAlwaysAvailable, showCommLinkOption, showEngageText, showFleetAttitude, showTransponderStatus;
        public boolean showWarningDialogWhenNotHostile, alwaysAttackVsAttack, impactsAllyReputation, impactsEnemyReputation;
        public boolean pullInAllies, pullInEnemies, pullInStations, lootCredits, straightToEngage, dismissOnLeave;
        public boolean printXPToDialog, withSalvage;
        public BaseFIDDelegate delegate;
    }

    public static class BaseFIDDelegate {
        public void notifyLeave(InteractionDialogAPI dialog) {}
        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {}
        public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {}
    }

    protected final FIDConfig config;
    protected FleetEncounterContext context = new FleetEncounterContext();
    protected InteractionDialogAPI dialog;
    protected CampaignFleetAPI playerFleet, otherFleet;
    public final List<OptionId> options = new ArrayList<>();
    public BattleCreationContext battleContext;

    public FleetInteractionDialogPluginImpl(FIDConfig config) { this.config = config; }

    public void init(InteractionDialogAPI dialog) {
        this.dialog = dialog;
        playerFleet = Global.getSector().getPlayerFleet();
        otherFleet = (CampaignFleetAPI) dialog.getInteractionTarget();
        options.clear();
        options.add(OptionId.ENGAGE);
        options.add(OptionId.LEAVE);
    }

    public void setPlayerFleet(CampaignFleetAPI playerFleet) { this.playerFleet = playerFleet; }
    public void showFleetInfo() { dialog.getVisualPanel().showFleetInfo(playerFleet, otherFleet); }
    public FleetEncounterContextPlugin getContext() { return context; }

    public void optionSelected(String text, Object optionData) {
        if (optionData == OptionId.ENGAGE) {
            battleContext = new BattleCreationContext(playerFleet, otherFleet);
            if (config.delegate != null) config.delegate.battleContextCreated(dialog, battleContext);
        } else if (optionData == OptionId.LEAVE && config.delegate != null) {
            config.delegate.notifyLeave(dialog);
        }
    }

    /**
     * The outcome as the combat engine reports it: the player's lost ships are disabled, taken out
     * of the player's fleet and counted as its casualties; lost crew and marines leave the cargo.
     */
    public void battleFinished(boolean playerWon, List<FleetMemberAPI> playerLost, int crewLost, int marinesLost) {
        context.setPlayerWon(playerWon);
        for (FleetMemberAPI member : playerLost) {
            member.getStatus().disable();
            playerFleet.getFleetData().removeFleetMember(member);
            context.getDataFor(playerFleet).getOwnCasualties().add(new FleetEncounterContextPlugin.FleetMemberData(member));
        }
        playerFleet.getCargo().removeCrew(crewLost);
        playerFleet.getCargo().removeMarines(marinesLost);
    }
}
