/*
 * Exchanges arena points for a ship, at most once per ship. execute resolves the first rule
 * parameter to a SHIPS row. buyOnce then checks the taken flag, the 100pt price, the variant and
 * fleet capacity, in that order, before adding the ship. Points and flags live in sector memory,
 * and the $qsmx_ArenaCredits balance is the same one the item shop uses. Once a parameter is
 * present, every outcome, success or refusal, fires qsmx_ctc_shipsOptions to return to the ship
 * menu.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class qsmx_ctc_ship extends BaseCommandPlugin {

    private static final int COST = 100;

    /**
     * Each row holds the parameter value matched in execute, the sector memory flag marking that
     * ship as taken, and the variant id looked up in settings.
     */
    private static final String[][] SHIPS = {
            { "cd_233", "$qsmx_cd_233", "cd_233" },
            { "dgb", "$qsmx_dgb", "dgb_variant" },
            { "ziggurat", "$qsmx_ziggurat", "ziggurat_Experimental" }
    };

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Returns with no output and no trigger, so the dialog stays where it was.
        if (dialog == null || params == null || params.isEmpty()) {
            return true;
        }

        String target = params.get(0).getString(memoryMap);

        String[] pick = null;
        for (String[] row : SHIPS) {
            if (row[0].equals(target)) {
                pick = row;
                break;
            }
        }

        // An unknown name is printed and the ship menu is fired again without touching points.
        if (pick == null) {
            dialog.getTextPanel().addPara("未知的兑换项：" + target);
            FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
            return true;
        }

        buyOnce(pick[1], pick[2], dialog, memoryMap);
        return true;
    }

    private void buyOnce(String memKey, String variantId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap) {
        MemoryAPI memory = Global.getSector().getMemoryWithoutUpdate();

        // Only a flag that is both present and true blocks the purchase.
        if (memory.contains(memKey) && memory.getBoolean(memKey)) {
            dialog.getTextPanel().addPara("该船舰只能兑换一艘");
            dialog.getVisualPanel().fadeVisualOut();
            FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
            return;
        }

        int credits = memory.getInt("$qsmx_ArenaCredits");
        // Example: a balance of 70pt prints that 30pt more is needed. No refusal path deducts
        // anything.
        if (credits < COST) {
            dialog.getTextPanel().addPara("点数不足：还需要" + (COST - credits) + "pt才能兑换");
            dialog.getVisualPanel().fadeVisualOut();
            FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
            return;
        }

        ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
        if (variant == null) {
            dialog.getTextPanel().addPara("兑换失败：找不到装配方案 " + variantId + "（请向作者反馈）",
                    Misc.getNegativeHighlightColor());
            dialog.getVisualPanel().fadeVisualOut();
            FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
            return;
        }

        CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
        int maxShips = Global.getSettings().getMaxShipsInFleet();
        // Refuses when the fleet already has maxShips or more members, so adding one never pushes
        // it past the limit.
        if (playerFleet.getFleetData().getMembersListCopy().size() >= maxShips) {
            dialog.getTextPanel().addPara("舰队已满（上限 " + maxShips + " 艘），无法兑换", Misc.getNegativeHighlightColor());
            dialog.getVisualPanel().fadeVisualOut();
            FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
            return;
        }

        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant);
        playerFleet.getFleetData().addFleetMember(member);

        // Points and the taken flag are written only after the member is added, so every earlier
        // refusal leaves both untouched.
        memory.set("$qsmx_ArenaCredits", credits - COST);

        addShipGainText(member, dialog.getTextPanel());

        memory.set(memKey, true);

        dialog.getVisualPanel().fadeVisualOut();
        FireAll.fire(null, dialog, memoryMap, "qsmx_ctc_shipsOptions");
    }

    /**
     * Public and static so other code can print the same gain line; it highlights the full
     * designation inside the paragraph and restores the normal font afterwards.
     */
    public static void addShipGainText(FleetMemberAPI member, TextPanelAPI text) {
        text.setFontSmallInsignia();
        text.addParagraph("Gained " + member.getVariant().getFullDesignationWithHullNameForShip(),
                Misc.getPositiveHighlightColor());
        text.highlightInLastPara(Misc.getHighlightColor(), member.getVariant().getFullDesignationWithHullNameForShip());
        text.setFontInsignia();
    }
}
