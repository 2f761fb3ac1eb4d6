/*
 * Starts new games through the launcher from mod_info.json and checks what the mod's plugin
 * builds. This covers five star systems at fixed locations, the orbits in the Crimson Spiral
 * system, the black-hole system with its random bodies, and the markets with their industries,
 * items and people. It also checks the faction's starting relations and the start flags in sector
 * memory. The two boolean arguments of newGame are toggled to cover the runs the test names tie to
 * Nexerelin and its Corvus mode: systems appear only in the latter, but the start memory is
 * written in every run. Small helpers look up systems by name and entities by id, and flatten
 * industries to strings.
 */
package data;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.Launcher;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** A new game started by the host from mod_info.json. */
class qsmxPluginTest {

    /**
     * Keys systems by display name; a later system with the same name would replace an earlier
     * one, so the size check on this map also relies on the names being distinct.
     */
    private static Map<String, StarSystemAPI> systems(SectorAPI sector) {
        Map<String, StarSystemAPI> byName = new HashMap<>();
        for (StarSystemAPI s : sector.getStarSystems()) byName.put(s.getName(), s);
        return byName;
    }

    /**
     * Linear search by entity id; fail() is generic so its result can be returned here, though it
     * always throws, ending the test with the system's name in the message.
     */
    private static SectorEntityToken entity(StarSystemAPI system, String id) {
        for (SectorEntityToken e : system.getAllEntities()) if (id.equals(e.getId())) return e;
        return fail("no entity " + id + " in " + system.getName());
    }

    /**
     * The entity id is passed as the assertion message so a failing orbit names its body; the
     * radius is compared within 0.01.
     */
    private static void assertOrbit(StarSystemAPI system, String id, String focusId, float radius) {
        SectorEntityToken e = entity(system, id);
        assertEquals(focusId, e.getOrbitFocus().getId(), id);
        assertEquals(radius, e.getCircularOrbitRadius(), 0.01f, id);
    }

    private static List<String> industries(MarketAPI market) {
        List<String> ids = new ArrayList<>();
        // An industry without a special item is listed as its bare id, and one with an item as
        // "id:item", for example "farming:soil_nanites".
        for (Industry i : market.getIndustries()) ids.add(i.getId() + (i.getSpecialItem() == null ? "" : ":" + i.getSpecialItem().getId()));
        return ids;
    }

    private static void assertStartMemory(SectorAPI sector) {
        MemoryAPI memory = sector.getMemoryWithoutUpdate();
        // These calls resolve to assertEquals(Object, Object), so the stored values must be a
        // boxed Integer 1 or 0 and Boolean false; a float or long of the same number would not be
        // equal.
        for (String level : new String[]{"easy", "normal", "hard"}) assertEquals(1, memory.get("$qsmx_ArenaLevel_" + level));
        assertEquals(0, memory.get("$qsmx_ArenaCredits"));
        for (String ship : new String[]{"cd_233", "dgb", "ziggurat"}) assertEquals(false, memory.get("$qsmx_" + ship));
    }

    @Test
    void newGameMakesTheFiveSystemsTheirMarketsAndPeople() throws Exception {
        // With both flags false the plugin builds its systems; the test names tie the flags to
        // Nexerelin and its Corvus mode.
        SectorAPI sector = Launcher.newGame("mod_info.json", false, false);
        Map<String, StarSystemAPI> systems = systems(sector);
        assertEquals(5, systems.size());
        // Locations pair with names by index, from VoidOutpost at (-53400, -39000) to
        // CrimsonSpiral at (-48000, -39000), and are compared exactly.
        float[][] locations = {{-53400, -39000}, {-51500, -39000}, {-52000, -41000}, {-53000, -40500}, {-48000, -39000}};
        String[] names = {"VoidOutpost", "CrimsonTechnologyCenter", "TerminusPoint", "Beacon-6", "CrimsonSpiral"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(locations[i][0], systems.get(names[i]).getLocation().x, names[i]);
            assertEquals(locations[i][1], systems.get(names[i]).getLocation().y, names[i]);
        }

        StarSystemAPI spiral = systems.get("CrimsonSpiral");
        // Three stars orbit the hub at radii of 5000, 4000 and 6600; the second and third are also
        // set as the system's secondary and tertiary.
        assertOrbit(spiral, "qsmx_gs_star1", "qsmx_CrimsonHub", 5000);
        assertOrbit(spiral, "qsmx_gs_star2", "qsmx_CrimsonHub", 4000);
        assertOrbit(spiral, "qsmx_gs_star3", "qsmx_CrimsonHub", 6600);
        assertSame(entity(spiral, "qsmx_gs_star2"), spiral.getSecondary());
        assertSame(entity(spiral, "qsmx_gs_star3"), spiral.getTertiary());
        // Each pair gives a planet suffix, then the suffix of the star it must orbit, so
        // qsmx_gs_p1 must orbit qsmx_gs_star1.
        String[][] planets = {{"p1", "star1"}, {"p2", "star3"}, {"p3", "star1"}, {"p4", "star2"}, {"p5", "star3"}, {"p6", "star1"}, {"p7", "star2"}, {"p8", "star3"}};
        for (String[] p : planets) assertEquals("qsmx_gs_" + p[1], entity(spiral, "qsmx_gs_" + p[0]).getOrbitFocus().getId());
        assertOrbit(spiral, "qsmx_gs_relay", "qsmx_CrimsonHub", 8000);
        assertOrbit(spiral, "qsmx_gs_beacon", "qsmx_CrimsonHub", 6000);
        assertEquals("neutral", entity(spiral, "qsmx_gs_gate").getFactionId());
        SectorEntityToken tap = entity(spiral, "qsmx_gs_coronal_tap");
        assertEquals("qsmx_gs_star1", tap.getOrbitFocus().getId());
        // The coronal tap orbits the first star and has $usable set true in its own memory.
        assertTrue(tap.getMemoryWithoutUpdate().getBoolean("$usable"));

        StarSystemAPI ctc = systems.get("CrimsonTechnologyCenter");
        assertEquals("black_hole", ctc.getStar().getTypeId());
        assertTrue(ctc.getAllEntities().stream().anyMatch(e -> e instanceof CampaignTerrainAPI && "event_horizon".equals(e.getName())));
        // Bodies whose ids start with the system's lowercase name plus an underscore are counted,
        // and only a range of two to six is required of them.
        long random = ctc.getAllEntities().stream().filter(e -> e.getId().startsWith("crimsontechnologycenter_")).count();
        assertTrue(random >= 2 && random <= 6, "random bodies: " + random);
        assertEquals("qsmx_ctc_smarket", entity(ctc, "qsmx_VoidObserver").getMarket().getId());

        MarketAPI hub = sector.getEconomy().getMarket("qsmx_gs_smarket");
        // The hub market is size 4, owned by SHKJ_6636, and has the qsmx_market submarket among
        // its others.
        assertEquals(4, hub.getSize());
        assertEquals("SHKJ_6636", hub.getFactionId());
        assertTrue(hub.getSubmarketsCopy().stream().map(SubmarketAPI::getSpecId).anyMatch("qsmx_market"::equals));
        assertTrue(industries(hub).containsAll(java.util.Arrays.asList("RareMetalReconstructor", "HeavyProductionHub")));
        // Person order matters: the first is also the market admin, and the second must be
        // qsmx_cto.
        List<PersonAPI> people = hub.getPeopleCopy();
        assertEquals("qsmx_ctc", people.get(0).getId());
        assertSame(people.get(0), hub.getAdmin());
        assertEquals("qsmx_cto", people.get(1).getId());

        assertEquals(6, sector.getEconomy().getMarket("qsmx_vo_p2market").getSize());
        assertTrue(industries(sector.getEconomy().getMarket("qsmx_b6_p1market")).containsAll(
                java.util.Arrays.asList("orbitalworks:pristine_nanoforge", "highcommand:cryoarithmetic_engine")));
        assertTrue(industries(sector.getEconomy().getMarket("qsmx_gs_p6market")).contains("farming:soil_nanites"));
        // The whole economy holds eighteen markets after this new game.
        assertEquals(18, sector.getEconomy().getMarketsCopy().size());

        // The faction must start neutral toward each of these eleven factions, including player.
        for (String f : new String[]{"player", "pirates", "hegemony", "tritachyon", "independent", "persean",
                "luddic_church", "luddic_path", "sindrian_diktat", "derelict", "remnant"}) {
            assertEquals(RepLevel.NEUTRAL, sector.getFaction("SHKJ_6636").getRelationshipLevel(f), f);
        }
        assertStartMemory(sector);
    }

    @Test
    void withNexerelinTheSystemsComeOnlyInCorvusMode() throws Exception {
        // With the first flag on and the second off, no systems or markets are made, yet the start
        // memory is still written.
        SectorAPI random = Launcher.newGame("mod_info.json", true, false);
        assertTrue(random.getStarSystems().isEmpty());
        assertTrue(random.getEconomy().getMarketsCopy().isEmpty());
        assertStartMemory(random);

        // Turning the second flag on as well brings back all five systems.
        SectorAPI corvus = Launcher.newGame("mod_info.json", true, true);
        assertEquals(5, corvus.getStarSystems().size());
        assertStartMemory(corvus);
    }

    @Test
    void afterEconomyLoadNothingIsAddedWhenTheMarketIsAbsent() throws Exception {
        // In the run without systems the after-economy hook is called directly; with no hub market
        // present it must neither create one nor add any other market.
        SectorAPI sector = Launcher.newGame("mod_info.json", true, false);
        new qsmxPlugin().onNewGameAfterEconomyLoad();
        assertNull(Global.getSector().getEconomy().getMarket("qsmx_gs_smarket"));
        assertTrue(sector.getEconomy().getMarketsCopy().isEmpty());
    }
}
