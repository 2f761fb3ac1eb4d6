/*
 * Tests qsmx_ctc_ship, which trades 100 arena credits for a named ship once per ship, along with
 * qsmx_showShip, qsmx_IS_CTC and qsmx_clearVisualPanel, each run through execute as the rules
 * engine would. buy runs the exchange, requires it to end by firing qsmx_ctc_shipsOptions even on
 * refusal, and returns the last printed paragraph so each test compares the message.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The ship exchange and the small dialog commands, run as the rules engine runs them. */
class qsmx_ctc_shipTest {
    private SectorEntityToken station;
    private InteractionDialogAPI dialog;
    private Map<String, MemoryAPI> memoryMap;

    @BeforeEach
    void setUp() {
        sector("player", "SHKJ_6636");
        // Only cd_233 and dgb_variant exist at first. The ziggurat refusal depends on
        // ziggurat_Experimental being absent, and only showShipShowsTheNamedVariantOnly adds it.
        variant("cd_233", 20);
        variant("dgb_variant", 20);
        // The exchange keeps a $qsmx_<param> flag per ship. cd_233's flag starts false and becomes
        // true after one purchase.
        memory().set("$qsmx_cd_233", false);
        station = new SectorEntityToken("station", "Station", "station_side00", "SHKJ_6636");
        dialog = dialog(station);
        memoryMap = memoryMap(station);
    }

    private String buy(String ship) {
        assertTrue(new qsmx_ctc_ship().execute("rule", dialog, params(ship), memoryMap));
        assertEquals("qsmx_ctc_shipsOptions", dialog.fired.get(dialog.fired.size() - 1));
        List<String> paragraphs = dialog.getTextPanel().paragraphs;
        return paragraphs.get(paragraphs.size() - 1);
    }

    private List<FleetMemberAPI> fleet() { return Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy(); }

    @Test
    void aShipIsExchangedForAHundredPointsOnce() {
        memory().set("$qsmx_ArenaCredits", 150);
        // 150 − 100 leaves 50. The first purchased member is built from the cd_233 variant.
        assertEquals("Gained cd_233_hull (cd_233)", buy("cd_233"));
        assertEquals("cd_233", fleet().get(0).getVariant().getHullVariantId());
        assertEquals(50, memory().getInt("$qsmx_ArenaCredits"));
        assertTrue(memory().getBoolean("$qsmx_cd_233"));

        // Credits are reset to 150 so the second refusal comes from the once-only flag, not from
        // funds. The fleet stays at one ship.
        memory().set("$qsmx_ArenaCredits", 150);
        assertEquals("该船舰只能兑换一艘", buy("cd_233"));
        assertEquals(150, memory().getInt("$qsmx_ArenaCredits"));
        assertEquals(1, fleet().size());
    }

    @Test
    void refusalsSpendNothing() {
        // 70 credits against the 100 price reports 100 − 70 = 30 missing.
        memory().set("$qsmx_ArenaCredits", 70);
        assertEquals("点数不足：还需要30pt才能兑换", buy("dgb"));
        memory().set("$qsmx_ArenaCredits", 100);
        // With enough credits, ziggurat still fails because its variant ziggurat_Experimental is
        // not defined yet.
        assertTrue(buy("ziggurat").startsWith("兑换失败：找不到装配方案 ziggurat_Experimental"));
        // A limit of 0 makes the empty fleet count as full.
        Global.getSettings().maxShipsInFleet = 0;
        assertEquals("舰队已满（上限 0 艘），无法兑换", buy("dgb"));
        // None of the four refusals spends credits, adds a ship or sets a flag, and ziggurat's
        // flag key is never written at all.
        assertEquals("未知的兑换项：onslaught", buy("onslaught"));
        assertEquals(100, memory().getInt("$qsmx_ArenaCredits"));
        assertTrue(fleet().isEmpty());
        assertFalse(memory().getBoolean("$qsmx_dgb"));
        assertFalse(memory().contains("$qsmx_ziggurat"));
    }

    @Test
    void showShipShowsTheNamedVariantOnly() {
        variant("ziggurat_Experimental", 30);
        // Each pair maps the command's param to the variant id expected on the shown member.
        String[][] shown = {{"cd_233", "cd_233"}, {"dgb", "dgb_variant"}, {"ziggurat", "ziggurat_Experimental"}};
        for (String[] s : shown) {
            new qsmx_showShip().execute("rule", dialog, params(s[0]), memoryMap);
            assertEquals(s[1], ((FleetMemberAPI) dialog.getVisualPanel().shown).getVariant().getHullVariantId());
        }
        // The panel is cleared first so the unknown onslaught id can be seen to show nothing.
        dialog.getVisualPanel().shown = null;
        new qsmx_showShip().execute("rule", dialog, params("onslaught"), memoryMap);
        assertNull(dialog.getVisualPanel().shown);
    }

    @Test
    void isCtcChecksTheActivePerson() {
        // Only an active person with the id qsmx_ctc passes. No active person and qsmx_cto both
        // fail.
        assertFalse(new qsmx_IS_CTC().execute("rule", dialog, params(), memoryMap));
        station.setActivePerson(new PersonAPI("qsmx_cto"));
        assertFalse(new qsmx_IS_CTC().execute("rule", dialog, params(), memoryMap));
        station.setActivePerson(new PersonAPI("qsmx_ctc"));
        assertTrue(new qsmx_IS_CTC().execute("rule", dialog, params(), memoryMap));
    }

    @Test
    void clearVisualPanelFadesOutAndNoDialogMeansNothing() {
        assertTrue(new qsmx_clearVisualPanel().execute("rule", dialog, params(), memoryMap));
        assertEquals(1, dialog.getVisualPanel().fadeOuts);
        assertTrue(new qsmx_clearVisualPanel().execute("rule", null, params(), memoryMap));
        assertTrue(new qsmx_showShip().execute("rule", null, params("cd_233"), memoryMap));
        assertTrue(new qsmx_ctc_ship().execute("rule", null, params("cd_233"), memoryMap));
        assertTrue(fleet().isEmpty());
    }
}
