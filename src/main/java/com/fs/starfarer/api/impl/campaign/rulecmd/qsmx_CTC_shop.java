/*
 * Runs an arena point exchange. execute stocks a fresh cargo with five of each listed special item
 * and weapon, then opens a cargo picker. The picker's listener prices each chosen stack with
 * getCost and shows running totals while the player picks. On confirm it moves the affordable
 * stacks into the player fleet's cargo and deducts their cost from the sector-wide
 * $qsmx_ArenaCredits counter. Confirm and cancel both end by firing the qsmx_CTC1Options trigger,
 * which returns the dialog to its menu.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoPickerListener;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class qsmx_CTC_shop extends BaseCommandPlugin {
    /**
     * Keeps the dialog and rule memory map only so it can write to the dialog and fire the options
     * trigger once picking ends; the point balance is read again from sector memory on each call
     * instead of being cached.
     */
    public static class qsmx_ShopListener implements CargoPickerListener {

        private final InteractionDialogAPI dialog;
        private final Map<String, MemoryAPI> memorymap;

        public qsmx_ShopListener(InteractionDialogAPI dialog, Map<String, MemoryAPI> memorymap) {
            this.dialog = dialog;
            this.memorymap = memorymap;
        }

        @Override
        public void pickedCargo(CargoAPI cargo) {
            // An empty selection is handled exactly like a cancel, so the visual fades and the
            // options trigger fires once.
            if (cargo == null || cargo.isEmpty()) {
                cancelledCargoSelection();
                return;
            }

            MemoryAPI memory = Global.getSector().getMemoryWithoutUpdate();
            int currentCredits = memory.getInt("$qsmx_ArenaCredits");

            CargoAPI playerCargo = Global.getSector().getPlayerFleet().getCargo();

            // Stacks are bought in this sorted order, so when points run short the earlier stacks
            // are taken and later ones are refused.
            cargo.sort();

            boolean anyTaken = false;
            // Each stack is all or nothing: it is taken whole only if the remaining balance covers
            // unit cost times size. For example, 100pt with 3 pristine nanoforges (180pt) buys
            // none of them, but a cheaper stack after it can still fit. The balance shrinks after
            // each purchase, so later stacks see less.
            for (CargoStackAPI stack : cargo.getStacksCopy()) {
                int cost = getCost(stack);
                if (currentCredits >= cost * stack.getSize()) {
                    TextPanelAPI text = dialog.getTextPanel();
                    text.setFontSmallInsignia();
                    String costCur = Misc.getWithDGS(cost * stack.getSize()) + "pt";
                    text.addParagraph("- " + costCur, Misc.getNegativeHighlightColor());
                    text.highlightInLastPara(Misc.getHighlightColor(), costCur);
                    text.setFontInsignia();
                    playerCargo.addFromStack(stack);
                    AddRemoveCommodity.addStackGainText(stack, dialog.getTextPanel(), false);

                    currentCredits -= cost * (int) stack.getSize();
                    anyTaken = true;
                } else {
                    TextPanelAPI text = dialog.getTextPanel();
                    text.setFontSmallInsignia();
                    text.addParagraph("点数不足，无法兑换 " + stack.getDisplayName() + 
                        "（需要 " + Misc.getWithDGS(cost * stack.getSize()) + "pt" + "）", Misc.getNegativeHighlightColor());
                    text.setFontInsignia();
                }
            }
            // Written once after the loop; if nothing was bought, the same value is stored back.
            memory.set("$qsmx_ArenaCredits", currentCredits);
            if (anyTaken) {
                dialog.getVisualPanel().fadeVisualOut();
            }
            // Fires whether or not anything was bought, handing control back to the rule-driven
            // menu.
            FireAll.fire(null, dialog, memorymap, "qsmx_CTC1Options");
        }

        @Override
        public void cancelledCargoSelection() {
            dialog.getVisualPanel().fadeVisualOut();
            FireAll.fire(null, dialog, memorymap, "qsmx_CTC1Options");
        }

        /**
         * Redrawn by the picker as the selection changes. cargoAPI is the current selection, so
         * the grid shows each selected stack's unit price and the last line compares their summed
         * cost with the balance.
         */
        @Override
        public void recreateTextPanel(TooltipMakerAPI tooltip, CargoAPI pickedUp, 
                                      CargoStackAPI pickedUpFromSource, boolean pickedUpIsNew, 
                                      CargoAPI cargoAPI) {
            float opad = 3f;
            float pad = 10;

            FactionAPI faction = Global.getSector().getFaction("SHKJ_6636");
            tooltip.setParaFontOrbitron();
            tooltip.addPara(Misc.ucFirst("竞技场兑换"), faction.getBaseUIColor(), 1f);
            tooltip.setParaFontDefault();
            tooltip.addImage(faction.getLogo(), 310f, opad);
            tooltip.beginGridFlipped(310f, 1, 80f, 80f);
            int priceSum = 0;
            int j = 0;
            for (CargoStackAPI stack : cargoAPI.getStacksCopy()) {
                int cost = getCost(stack);
                // The row shows the per-unit cost, but priceSum multiplies by stack size: a stack
                // of two medium listed weapons shows 10pt and adds 20 to the total.
                tooltip.addToGrid(0, j, stack.getDisplayName(), cost + "pt");
                priceSum += cost * (int) stack.getSize();
                j++;
            }
            tooltip.addGrid(opad);
            MemoryAPI memory = Global.getSector().getMemoryWithoutUpdate();
            int currentCredits = memory.getInt("$qsmx_ArenaCredits");
            tooltip.addPara("这些物品将花费 %s ，而你现在拥有 %s.", pad, Misc.getHighlightColor(), priceSum + " pt", currentCredits + "pt");
        }
    
    }

    /**
     * A new cargo is built on every call, so stock is back at five of each item whenever the shop
     * opens. Returning true leaves the rest to the listener.
     */
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        CargoAPI cargo = Global.getFactory().createCargo(false);
        createCargo(cargo);

        dialog.showCargoPickerDialog("商店", "确认", "取消", false, 300f, cargo, new qsmx_ShopListener(dialog, memoryMap));
        return true;
    }

    /**
     * These are public and mutable; changing ShroudedItems or OmegaItems changes both what is
     * stocked and how it is priced in getCost.
     */
    public static List<String> BaseItems = new ArrayList<>();
    public static List<String> ThreatItems = new ArrayList<>();
    public static List<String> ShroudedItems = new ArrayList<>();
    public static List<String> OmegaItems = new ArrayList<>();

    static {
        BaseItems.add("corrupted_nanoforge");
        BaseItems.add("pristine_nanoforge");
        BaseItems.add("synchrotron");
        BaseItems.add("orbital_fusion_lamp");
        BaseItems.add("coronal_portal");
        BaseItems.add("mantle_bore");
        BaseItems.add("catalytic_core");
        BaseItems.add("soil_nanites");
        BaseItems.add("biofactory_embryo");
        BaseItems.add("fullerene_spool");
        BaseItems.add("plasma_dynamo");
        BaseItems.add("cryoarithmetic_engine");
        BaseItems.add("drone_replicator");
        BaseItems.add("dealmaker_holosuite");

        ThreatItems.add("fragment_fabricator");
        ThreatItems.add("threat_processing_unit");

        ShroudedItems.add("shrouded_substrate");
        ShroudedItems.add("shrouded_thunderhead");
        ShroudedItems.add("shrouded_mantle");
        ShroudedItems.add("shrouded_lens");

        OmegaItems.add("minipulser");
        OmegaItems.add("shockrepeater");
        OmegaItems.add("riftlance");
        OmegaItems.add("riftbeam");
        OmegaItems.add("cryoflux");
        OmegaItems.add("cryoblaster");
        OmegaItems.add("disintegrator");
        OmegaItems.add("riftcascade");
        OmegaItems.add("vpdriver");
        OmegaItems.add("realitydisruptor");
    }

    /**
     * Specials are added by id with no extra data, while Omega ids go in as weapons, which is why
     * getCost reads them through the weapon spec rather than special data.
     */
    public void createCargo(CargoAPI cargo) {
        for (String id : BaseItems) {
            cargo.addItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData(id, null), 5f);
        }
        for (String id : ThreatItems) {
            cargo.addItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData(id, null), 5f);
        }
        for (String id : ShroudedItems) {
            cargo.addItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData(id, null), 5f);
        }
        for (String id : OmegaItems) {
            cargo.addWeapons(id, 5);
        }
    }

    // Arena point price for one unit of the stack's item
    private static int getCost(CargoStackAPI stack) {
        // Fallback price for anything not matched below, such as every base item other than the
        // pristine nanoforge, and the fragment fabricator.
        int cost = 40;
        if (stack.getSpecialDataIfSpecial() != null && stack.getSpecialDataIfSpecial().getId().equals("pristine_nanoforge")) {
            cost = 60;
        } else if (stack.getSpecialDataIfSpecial() != null && stack.getSpecialDataIfSpecial().getId().equals("threat_processing_unit")) {
            cost = 25;
        } else if (stack.getSpecialDataIfSpecial() != null && ShroudedItems.contains(stack.getSpecialDataIfSpecial().getId())) {
            cost = 20;
        } else if (stack.getWeaponSpecIfWeapon() != null && OmegaItems.contains(stack.getWeaponSpecIfWeapon().getWeaponId())) {
            WeaponSpecAPI weapon = stack.getWeaponSpecIfWeapon();
            if (weapon.getSize() == WeaponAPI.WeaponSize.LARGE) {
                cost = 20;
            } else if (weapon.getSize() == WeaponAPI.WeaponSize.MEDIUM) {
                cost = 10;
            } else if (weapon.getSize() == WeaponAPI.WeaponSize.SMALL) {
                cost = 5;
            }
        }
        return cost;
    }
}
