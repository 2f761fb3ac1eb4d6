/*
 * Tests the arena points shop. execute opens a cargo picker on the dialog, and the tests call the
 * picker's listener directly with cargo built by pick. setUp gives 100 arena credits and sets the
 * sizes of the two Omega weapons whose prices depend on size. The prices checked are
 * pristine_nanoforge 60, fragment_fabricator and corrupted_nanoforge 40, threat_processing_unit
 * 25, shrouded_lens 20, riftcascade 20 when large, riftbeam 10 when medium, and minipulser 5.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoPickerListener;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The arena points shop, with the player's pick handed to its listener as the host does. */
class qsmx_CTC_shopTest {
    private InteractionDialogAPI dialog;
    private CargoPickerListener listener;

    @BeforeEach
    void setUp() {
        sector("player", "SHKJ_6636");
        // These sizes decide the Omega weapon prices checked below: large riftcascade costs 20 and
        // medium riftbeam costs 10.
        Global.getSettings().getWeaponSpec("riftcascade").size = WeaponAPI.WeaponSize.LARGE;
        Global.getSettings().getWeaponSpec("riftbeam").size = WeaponAPI.WeaponSize.MEDIUM;
        memory().set("$qsmx_ArenaCredits", 100);
        SectorEntityToken station = new SectorEntityToken("station", "Station", "station_side00", "SHKJ_6636");
        dialog = dialog(station);
        new qsmx_CTC_shop().execute("rule", dialog, params(), memoryMap(station));
        // The shop leaves its listener on the dialog, so tests drive tooltips, picks and cancels
        // through it without a picker screen.
        listener = dialog.pickerListener;
    }

    /**
     * Ids listed in qsmx_CTC_shop.OmegaItems are added as weapons and every other id as a special
     * item. This gives the listener stacks of the two kinds it prices and delivers.
     */
    private static CargoAPI pick(String... items) {
        CargoAPI cargo = Global.getFactory().createCargo(false);
        for (String id : items) {
            if (qsmx_CTC_shop.OmegaItems.contains(id)) cargo.addWeapons(id, 1);
            else cargo.addItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData(id, null), 1);
        }
        return cargo;
    }

    @Test
    void thePickerHoldsFiveOfEachItemAndAPickIsPaidFor() {
        // The picker holds 30 distinct stacks, each of size 5.
        assertEquals(30, dialog.pickerCargo.getStacksCopy().size());
        for (CargoStackAPI stack : dialog.pickerCargo.getStacksCopy()) assertEquals(5f, stack.getSize());

        CargoAPI picked = pick("pristine_nanoforge", "riftcascade");
        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        // The tooltip shows one row per stack at its price, then a last line with the total
        // against the credits held: 60 + 20 = 80 of 100.
        listener.recreateTextPanel(tooltip, picked, null, false, picked);
        assertEquals(Arrays.asList("pristine_nanoforge: 60pt", "riftcascade: 20pt"), tooltip.gridRows);
        assertEquals("这些物品将花费 80 pt ，而你现在拥有 100pt.", tooltip.paras.get(tooltip.paras.size() - 1));

        // A paid pick puts each item in the player cargo and logs one "- Npt" line per stack. It
        // leaves 100 − 80 = 20 credits, fades the visual panel once, and fires qsmx_CTC1Options.
        listener.pickedCargo(picked);
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("pristine_nanoforge", null)));
        assertEquals(1f, cargo.getQuantity(CargoAPI.CargoItemType.WEAPONS, "riftcascade"));
        assertTrue(dialog.getTextPanel().paragraphs.containsAll(Arrays.asList("- 60pt", "- 20pt")));
        assertEquals(20, memory().getInt("$qsmx_ArenaCredits"));
        assertEquals(1, dialog.getVisualPanel().fadeOuts);
        assertEquals(Collections.singletonList("qsmx_CTC1Options"), dialog.fired);

        // corrupted_nanoforge needs 40 but only 20 remain, so it is refused with a message.
        // Credits and the fade count stay unchanged, though qsmx_CTC1Options still fires a second
        // time.
        listener.pickedCargo(pick("corrupted_nanoforge"));
        assertTrue(dialog.getTextPanel().paragraphs.contains("点数不足，无法兑换 corrupted_nanoforge（需要 40pt）"));
        assertEquals(20, memory().getInt("$qsmx_ArenaCredits"));
        assertEquals(1, dialog.getVisualPanel().fadeOuts);
        assertEquals(2, dialog.fired.size());
    }

    @Test
    void pricesFollowTheItemAndTheOmegaWeaponSize() {
        // Adding two more shrouded_lens merges into one stack of 3. Its row still shows the unit
        // price of 20pt, but the total counts the stack size: 25 + 3 × 20 + 10 + 5 + 40 = 140.
        CargoAPI picked = pick("threat_processing_unit", "shrouded_lens", "riftbeam", "minipulser", "fragment_fabricator");
        picked.addItems(CargoAPI.CargoItemType.SPECIAL, new SpecialItemData("shrouded_lens", null), 2);
        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        listener.recreateTextPanel(tooltip, picked, null, false, picked);
        assertEquals(Arrays.asList("threat_processing_unit: 25pt", "shrouded_lens: 20pt", "riftbeam: 10pt", "minipulser: 5pt",
                "fragment_fabricator: 40pt"), tooltip.gridRows);
        assertTrue(tooltip.paras.get(tooltip.paras.size() - 1).startsWith("这些物品将花费 140 pt"));

        // Exactly 140 credits covers the whole pick and spends down to 0.
        memory().set("$qsmx_ArenaCredits", 140);
        listener.pickedCargo(picked);
        assertEquals(0, memory().getInt("$qsmx_ArenaCredits"));
    }

    @Test
    void anUnaffordableStackIsSkippedAndLaterOnesStillTried() {
        // With 30 credits, pristine_nanoforge at 60 is skipped, but shrouded_lens at 20 is still
        // bought afterwards, leaving 10.
        memory().set("$qsmx_ArenaCredits", 30);
        listener.pickedCargo(pick("pristine_nanoforge", "shrouded_lens"));
        assertEquals(10, memory().getInt("$qsmx_ArenaCredits"));
        assertTrue(dialog.getTextPanel().paragraphs.contains("- 20pt"));
    }

    @Test
    void anEmptyPickOrACancelGoesBackToTheOptions() {
        // An empty pick and a cancel each fade the panel and fire qsmx_CTC1Options once, and
        // neither spends anything.
        listener.pickedCargo(Global.getFactory().createCargo(false));
        listener.cancelledCargoSelection();
        assertEquals(2, dialog.getVisualPanel().fadeOuts);
        assertEquals(Arrays.asList("qsmx_CTC1Options", "qsmx_CTC1Options"), dialog.fired);
        assertEquals(100, memory().getInt("$qsmx_ArenaCredits"));
    }
}
