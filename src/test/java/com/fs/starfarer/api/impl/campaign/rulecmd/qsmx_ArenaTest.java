/*
 * Runs qsmx_Arena through execute as the rules engine would, then plays the qsmx_FID it installs
 * by calling optionSelected and battleFinished directly. setUp builds the state every test reads:
 * a sector where only hegemony shows in the intel tab, a player fleet of two ships with 100 crew
 * and 20 marines, every arena level at 1, zero arena credits, and a station dialog whose plugin
 * counts its init calls. start records the arena fleet the dialog targets.
 * assertRestoredAndRepaired checks what each leave path must leave behind.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.OptionId.ENGAGE;
import static com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl.OptionId.LEAVE;
import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** qsmx_Arena run by the rules engine, then the encounter played through its qsmx_FID. */
class qsmx_ArenaTest {
    /**
     * Every field is rebuilt by setUp, so a test that calls setUp again midway starts over with a
     * new sector, fleet, station and dialog.
     */
    private SectorAPI sector;
    private CampaignFleetAPI player;
    private FleetMemberAPI first, second;
    private SectorEntityToken station;
    private InteractionDialogAPI dialog;
    private Map<String, MemoryAPI> memoryMap;
    /**
     * A one-element array lets the anonymous plugin below count init calls.
     * assertRestoredAndRepaired expects exactly one, so leaving the arena must init the plugin
     * held in original once when it hands the dialog back.
     */
    private final int[] originalInits = {0};
    private final InteractionDialogPlugin original = new InteractionDialogPlugin() {
        public void init(InteractionDialogAPI dialog) { originalInits[0]++; }
        public void optionSelected(String text, Object optionData) {}
    };

    @BeforeEach
    void setUp() {
        // The loop that follows leaves hegemony as the only intel-tab faction. The tests treat
        // that flag as the pool of arena opponents: removing hegemony stops the fight, and
        // switching it to the diktat changes the opponent.
        sector = sector("player", "hegemony", "pirates", "sindrian_diktat");
        for (FactionAPI f : sector.getAllFactions()) f.showInIntelTab = f.getId().equals("hegemony");
        // Only hegemony and the diktat are given enemy_frigate. Pirates know no ship, which is the
        // condition aFactionWhoseFleetComesOutEmptyIsPassedOver relies on.
        variant("enemy_frigate", 1);
        sector.getFaction("hegemony").knownShips.add("enemy_frigate");
        sector.getFaction("sindrian_diktat").knownShips.add("enemy_frigate");
        player = sector.getPlayerFleet();
        first = addShip(player, "player_a", 10);
        second = addShip(player, "player_b", 10);
        player.getCargo().addCrew(100);
        player.getCargo().addMarines(20);
        // Each difficulty keeps its own level key. All three start at 1, and the win and reward
        // tests read them back to see which level advanced.
        for (String level : new String[]{"easy", "normal", "hard"}) memory().set("$qsmx_ArenaLevel_" + level, 1);
        memory().set("$qsmx_ArenaCredits", 0);
        // After leaving, the dialog's interaction target must be this station again, and its
        // memory must hold $defenderFleetDefeated.
        station = new SectorEntityToken("arena_station", "Arena", "station_side00", "SHKJ_6636");
        dialog = dialog(station);
        dialog.setPlugin(original);
        memoryMap = memoryMap(station);
    }

    /**
     * start sets this while the fight is active. It is kept after leaving so tests can still
     * inspect the arena fleet once the dialog targets the station again.
     */
    private CampaignFleetAPI arena;

    /**
     * execute must return true even when it refuses to start. A null result means no qsmx_FID was
     * installed, which is the case withoutAnIntelTabFactionNoFightStarts checks.
     */
    private qsmx_FID start(String difficulty) {
        assertTrue(new qsmx_Arena().execute("rule", dialog, params(difficulty), memoryMap));
        if (!(dialog.getPlugin() instanceof qsmx_FID)) return null;
        arena = (CampaignFleetAPI) dialog.getInteractionTarget();
        return (qsmx_FID) dialog.getPlugin();
    }

    private CampaignFleetAPI arena() { return arena; }

    /**
     * After any leave, every ship must be undisabled at full hull, and the three qsmx_Arena stat
     * modifiers must be removed. The dialog must be back on the plugin held in original after one
     * init, target the station, have fired only qsmx_ArenaOptions, and the station must be flagged
     * defeated.
     */
    private void assertRestoredAndRepaired() {
        for (FleetMemberAPI m : player.getFleetData().getMembersListCopy()) {
            assertFalse(m.getStatus().disabled);
            assertEquals(1f, m.getStatus().hullFraction);
            assertTrue(m.getStats().getCrewLossMult().multMods.isEmpty());
            assertTrue(m.getStats().getCRPerDeploymentPercent().multMods.isEmpty());
            assertTrue(m.getStats().getDynamic().getMod("dmod_avoid_prob_mod").flatMods.isEmpty());
        }
        assertSame(original, dialog.getPlugin());
        assertEquals(1, originalInits[0]);
        assertSame(station, dialog.getInteractionTarget());
        assertEquals(Collections.singletonList("qsmx_ArenaOptions"), dialog.fired);
        assertTrue(station.getMemoryWithoutUpdate().getBoolean("$defenderFleetDefeated"));
    }

    /**
     * At level 1 on easy the opponent is hegemony's fleet T-1, worth 12 points, and the fleet is
     * barred from ship recovery. During the fight each player ship carries qsmx_Arena modifiers:
     * crew loss and CR-per-deployment multipliers of 0, and a flat 10000 on dmod_avoid_prob_mod.
     * ENGAGE then disables AI retreat and makes the enemy deploy all.
     */
    @Test
    void easyStartsAnArenaFightAgainstAnIntelTabFaction() {
        qsmx_FID fid = start("easy");
        assertEquals("T-1", arena().getName());
        assertEquals("hegemony", arena().getFactionId());
        assertEquals(12, arena().getFleetPoints());
        assertNotNull(arena().getCommander());
        assertTrue(arena().getMemoryWithoutUpdate().getBoolean("$noShipRecovery"));
        assertInstanceOf(qsmx_FEC.class, fid.getContext());
        assertSame(arena(), dialog.getVisualPanel().shown);
        for (FleetMemberAPI m : player.getFleetData().getMembersListCopy()) {
            assertEquals(0f, m.getStats().getCrewLossMult().multMods.get("qsmx_Arena"));
            assertEquals(0f, m.getStats().getCRPerDeploymentPercent().multMods.get("qsmx_Arena"));
            assertEquals(10000f, m.getStats().getDynamic().getMod("dmod_avoid_prob_mod").flatMods.get("qsmx_Arena"));
        }
        fid.optionSelected(null, ENGAGE);
        assertFalse(fid.battleContext.aiRetreatAllowed);
        assertTrue(fid.battleContext.enemyDeployAll);
    }

    /**
     * setUp runs between cases so each start reads fresh memory. Normal gives 20 points and hard
     * about 24. Level 50 raises hard to 26, and easy against the diktat gives 10 instead of
     * hegemony's 12.
     */
    @Test
    void pointsFollowDifficultyEveryFifthLevelAndTheDiktat() {
        start("normal");
        assertEquals(20, arena().getFleetPoints());
        setUp();
        start("hard");
        // The delta of 1 accepts 23 to 25 points for hard at level 1.
        assertEquals(24, arena().getFleetPoints(), 1);
        setUp();
        memory().set("$qsmx_ArenaLevel_hard", 50);
        start("hard");
        assertEquals(26, arena().getFleetPoints());
        setUp();
        sector.getFaction("hegemony").showInIntelTab = false;
        sector.getFaction("sindrian_diktat").showInIntelTab = true;
        start("easy");
        assertEquals(10, arena().getFleetPoints());
    }

    /**
     * Losing the second ship takes it out of the player fleet. LEAVE then returns it, reports it
     * as recovered to the sector, and leaves crew and marines at their starting 100 and 20 even
     * though battleFinished was passed 30. The easy level rises from 1 to 2, and 5 points are paid
     * and printed as "+ 5pt".
     */
    @Test
    void aWinRecoversTheLostShipRepairsAndPaysPoints() {
        qsmx_FID fid = start("easy");
        fid.optionSelected(null, ENGAGE);
        fid.battleFinished(true, Collections.singletonList(second), 30, 5);
        assertEquals(1, player.getFleetData().getMembersListCopy().size());
        fid.optionSelected(null, LEAVE);

        assertEquals(2, player.getFleetData().getMembersListCopy().size());
        assertTrue(player.getFleetData().getMembersListCopy().contains(second));
        assertTrue(sector.recoveredReported.contains(second));
        assertRestoredAndRepaired();
        assertEquals(100, player.getCargo().getCrew());
        assertEquals(20, player.getCargo().getMarines());
        assertEquals(2, memory().getInt("$qsmx_ArenaLevel_easy"));
        assertEquals(5, memory().getInt("$qsmx_ArenaCredits"));
        assertTrue(dialog.getTextPanel().paragraphs.contains("+ 5pt"));
        // The arena fleet must end neither inflated nor holding any memory keys.
        assertFalse(arena().inflated || !arena().getMemoryWithoutUpdate().getKeys().isEmpty());
    }

    /**
     * With zero passed to battleFinished, hard at level 10 pays 21 and normal at level 1 pays 10.
     * Following the test name, 21 is hard's 20 plus 10 / 10 = 1 for reaching a tenth level. The
     * hard level still rises to 11.
     */
    @Test
    void everyTenthLevelPaysLevelOverTenMore() {
        memory().set("$qsmx_ArenaLevel_hard", 10);
        qsmx_FID fid = start("hard");
        fid.battleFinished(true, Collections.<FleetMemberAPI>emptyList(), 0, 0);
        fid.optionSelected(null, LEAVE);
        assertEquals(11, memory().getInt("$qsmx_ArenaLevel_hard"));
        assertEquals(21, memory().getInt("$qsmx_ArenaCredits"));

        setUp();
        qsmx_FID normal = start("normal");
        normal.battleFinished(true, Collections.<FleetMemberAPI>emptyList(), 0, 0);
        normal.optionSelected(null, LEAVE);
        assertEquals(10, memory().getInt("$qsmx_ArenaCredits"));
    }

    /**
     * A lost battle (false) still runs the full leave path. The 0.4 hull on first is restored to 1
     * and crew stays at 100, but the level stays at 1 and no credits are paid.
     */
    @Test
    void fleeingRepairsAndRestoresWithoutReward() {
        qsmx_FID fid = start("normal");
        first.getStatus().hullFraction = 0.4f;
        fid.battleFinished(false, Collections.<FleetMemberAPI>emptyList(), 40, 0);
        fid.optionSelected(null, LEAVE);
        assertRestoredAndRepaired();
        assertEquals(100, player.getCargo().getCrew());
        assertEquals(1, memory().getInt("$qsmx_ArenaLevel_normal"));
        assertEquals(0, memory().getInt("$qsmx_ArenaCredits"));
    }

    /**
     * Pirates join the pool but know no ships, so every one of 20 fresh starts must still settle
     * on hegemony. Repeating the check means it does not rest on a single pick.
     */
    @Test
    void aFactionWhoseFleetComesOutEmptyIsPassedOver() {
        for (int i = 0; i < 20; i++) {
            setUp();
            sector.getFaction("pirates").showInIntelTab = true;
            start("easy");
            assertEquals("hegemony", arena().getFactionId());
        }
    }

    /**
     * With no intel-tab faction, execute still succeeds, but the dialog keeps its plugin, prints
     * the refusal line, and fires qsmx_ArenaOptions exactly once.
     */
    @Test
    void withoutAnIntelTabFactionNoFightStarts() {
        sector.getFaction("hegemony").showInIntelTab = false;
        assertNull(start("hard"));
        assertSame(original, dialog.getPlugin());
        assertTrue(dialog.getTextPanel().paragraphs.contains("竞技场：没有可用的对手势力，无法开始。"));
        assertEquals(Collections.singletonList("qsmx_ArenaOptions"), dialog.fired);
    }
}
