/*
 * Tests the hull mods of data.hullmod.qsmx against a fresh sector, a combat engine and a ship from
 * TestHost, calling the refit hooks and advanceInCombat directly. taken reads the hull
 * damage-taken multiplier after checking that armor and shield match it, so each reduction check
 * covers all three. runFor steps the engine and a mod together in quarter-second ticks, which the
 * red-lightning tests use to time their 20-second cycle.
 */
package data.hullmod.qsmx;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The hull mods of data.hullmod.qsmx in refit and in combat. */
class HullModTest {
    private CombatEngineAPI engine;
    private ShipAPI ship;

    @BeforeEach
    void setUp() {
        sector("player", "hegemony");
        engine = combat();
        ship = ship("ship");
    }

    /**
     * Checks that armor and shield multipliers equal the hull one within 1e-5, then returns the
     * hull value.
     */
    private static float taken(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        float hull = stats.getHullDamageTakenMult().getModifiedValue();
        assertEquals(hull, stats.getArmorDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(hull, stats.getShieldDamageTakenMult().getModifiedValue(), 1e-5f);
        return hull;
    }

    /**
     * The damage-taken multiplier is 0.825 at 500 flux without an S-mod. With the S-mod it is 0.55
     * at 800 flux and 0.775 at 400, so the multiplier rises again as flux falls.
     */
    @Test
    void fluxDamageReductionFollowsFluxLevel() {
        FluxDamageReductionHullmod mod = new FluxDamageReductionHullmod();
        mod.init("flux_damage_reduction");
        ship.getFluxTracker().setCurrFlux(500);
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(0.825f, taken(ship, "flux_damage_reduction"), 1e-5f);

        ship.getVariant().addPermaMod("flux_damage_reduction", true);
        ship.getFluxTracker().setCurrFlux(800);
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(0.55f, taken(ship, "flux_damage_reduction"), 1e-5f);
        ship.getFluxTracker().setCurrFlux(400);
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(0.775f, taken(ship, "flux_damage_reduction"), 1e-5f);
    }

    /**
     * After an overload ends, the S-modded ship keeps 0.55 even once its flux is back at zero. A
     * dead ship, or any ship advanced while the engine is paused, stays at 1 whatever its flux.
     */
    @Test
    void anSModdedShipOutOfOverloadKeepsTheFullReduction() {
        FluxDamageReductionHullmod mod = new FluxDamageReductionHullmod();
        mod.init("flux_damage_reduction");
        ship.getVariant().addPermaMod("flux_damage_reduction", true);
        ship.getFluxTracker().overloaded = true;
        mod.advanceInCombat(ship, 0.1f);
        ship.getFluxTracker().overloaded = false;
        mod.advanceInCombat(ship, 0.1f);
        ship.getFluxTracker().setCurrFlux(0);
        mod.advanceInCombat(ship, 0.1f);
        assertEquals(0.55f, taken(ship, "flux_damage_reduction"), 1e-5f);

        ShipAPI dead = ship("dead");
        dead.alive = false;
        dead.getFluxTracker().setCurrFlux(1000);
        mod.advanceInCombat(dead, 0.1f);
        engine.paused = true;
        ShipAPI paused = ship("paused");
        paused.getFluxTracker().setCurrFlux(1000);
        mod.advanceInCombat(paused, 0.1f);
        assertEquals(1f, taken(dead, "flux_damage_reduction"));
        assertEquals(1f, taken(paused, "flux_damage_reduction"));
    }

    /**
     * On a manned hull the first fit adds automated as a non-S perma mod plus
     * qsmx_auto_switch_auto. A second fit leaves exactly those two. On an already automated hull,
     * automated is removed and only qsmx_auto_switch_manned remains.
     */
    @Test
    void autoSwitchInvertsAutomationOnTheFirstFitOnly() {
        QsmxAutoSwitch mod = new QsmxAutoSwitch();
        ShipVariantAPI manned = variant("manned", 5);
        mod.applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, new MutableShipStatsAPI(manned), "qsmx_auto_switch");
        assertTrue(manned.getPermaMods().contains("automated"));
        assertFalse(manned.getSMods().contains("automated"));
        assertTrue(manned.hasHullMod("qsmx_auto_switch_auto"));
        mod.applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, new MutableShipStatsAPI(manned), "qsmx_auto_switch");
        assertEquals(Arrays.asList("automated", "qsmx_auto_switch_auto"), Arrays.asList(manned.getHullMods().toArray()));

        ShipVariantAPI automated = variant("automated", 5);
        automated.addPermaMod("automated", false);
        mod.applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, new MutableShipStatsAPI(automated), "qsmx_auto_switch");
        assertEquals(Collections.singletonList("qsmx_auto_switch_manned"), Arrays.asList(automated.getHullMods().toArray()));
    }

    /**
     * A ship switched to manned but captained by an alpha core stays manned while the captain's
     * $qsmx_regardAsAI is true. Once the flag is false, automated is added as a perma mod and the
     * manned switch mod gives way to the auto one.
     */
    @Test
    void anAICoreCaptainAutomatesUnlessRegardedAsAI() {
        QsmxAutoSwitch mod = new QsmxAutoSwitch();
        ship.getVariant().addMod("qsmx_auto_switch_manned");
        ship.captain = new PersonAPI("core");
        ship.captain.aiCoreId = "alpha_core";
        ship.captain.getMemoryWithoutUpdate().set("$qsmx_regardAsAI", true);
        mod.applyEffectsAfterShipCreation(ship, "qsmx_auto_switch");
        assertFalse(ship.getVariant().hasHullMod("automated"));

        ship.captain.getMemoryWithoutUpdate().set("$qsmx_regardAsAI", false);
        mod.applyEffectsAfterShipCreation(ship, "qsmx_auto_switch");
        assertTrue(ship.getVariant().getPermaMods().contains("automated"));
        assertTrue(ship.getVariant().hasHullMod("qsmx_auto_switch_auto"));
        assertFalse(ship.getVariant().hasHullMod("qsmx_auto_switch_manned"));
    }

    /**
     * drone_wing is tagged qsmx_auto_fighter. The player's automated ship keeps only that wing,
     * and its two broadsword wings go to the player cargo as 2 chips. The same ship in a
     * non-player fleet keeps all three wings, and that fleet's cargo stays empty.
     */
    @Test
    void mannedWingsLeaveAnAutomatedPlayerShipForTheCargo() {
        Global.getSettings().getFighterWingSpec("drone_wing").tags.add("qsmx_auto_fighter");
        CampaignFleetAPI player = Global.getSector().getPlayerFleet();
        CampaignFleetAPI other = new CampaignFleetAPI("hegemony", "Other");
        ShipAPI otherShip = ship("other");
        for (ShipAPI s : new ShipAPI[]{ship, otherShip}) {
            s.getVariant().addPermaMod("automated", false);
            s.getVariant().getWings().addAll(Arrays.asList("drone_wing", "broadsword_wing", "broadsword_wing"));
            s.fleetMember = addShip(s == ship ? player : other, s.getId() + "_member", 5);
            new QsmxAutoSwitch().applyEffectsAfterShipCreation(s, "qsmx_auto_switch");
        }
        assertEquals(Collections.singletonList("drone_wing"), ship.getVariant().getWings());
        assertEquals(2f, player.getCargo().getQuantity(CargoAPI.CargoItemType.FIGHTER_CHIP, "broadsword_wing"));
        assertEquals(3, otherShip.getVariant().getWings().size());
        assertTrue(other.getCargo().isEmpty());
    }

    /**
     * Places a ship x units along the x axis with the given hull, so x sets its distance in the
     * reach tests.
     */
    private ShipAPI ally(String id, float x, float hull) {
        ShipAPI ally = ship(id);
        ally.getLocation().set(x, 0);
        ally.setHitpoints(hull);
        return ally;
    }

    /**
     * seconds × 4 ticks of 0.25, with the engine advanced before the mod each tick; 19.75 seconds
     * is 79 ticks.
     */
    private void runFor(SupportiveRedLightningHullmod mod, float seconds) {
        for (int i = 0; i < seconds * 4; i++) {
            engine.advance(0.25f);
            mod.advanceInCombat(ship, 0.25f);
        }
    }

    /**
     * No arc appears through 19.75 s. The tick reaching 20 s repairs exactly four of the six
     * allies at x 100 to 350, adding 50 hull each and doubling their time multiplier, with four
     * red arcs and four sounds. The enemy (owner 1), the ship at 700 and the dead ship keep 500
     * hull. Once the source ship dies, 5 more seconds clear every haste modifier.
     */
    @Test
    void redLightningRepairsAndHastesUpToFourAlliesEveryTwentySeconds() {
        SupportiveRedLightningHullmod mod = new SupportiveRedLightningHullmod();
        ShipAPI[] allies = new ShipAPI[6];
        for (int i = 0; i < allies.length; i++) allies[i] = ally("ally" + i, 100 + i * 50, 500);
        ShipAPI enemy = ally("enemy", 100, 500);
        enemy.owner = 1;
        ShipAPI far = ally("far", 700, 500);
        ShipAPI dead = ally("dead", 100, 500);
        dead.alive = false;

        runFor(mod, 19.75f);
        assertTrue(engine.arcs.isEmpty());
        runFor(mod, 0.25f);
        int repaired = 0;
        for (ShipAPI a : allies) {
            if (a.getHitpoints() == 550f) {
                repaired++;
                assertEquals(2f, a.getMutableStats().getTimeMult().getModifiedValue());
            }
        }
        assertEquals(4, repaired);
        assertEquals(4, engine.arcs.size());
        assertEquals(new java.awt.Color(255, 30, 30, 255), engine.arcs.get(0).fringe);
        assertEquals(4, Global.getSoundPlayer().played.size());
        for (ShipAPI skipped : new ShipAPI[]{enemy, far, dead}) assertEquals(500f, skipped.getHitpoints());

        ship.alive = false;
        runFor(mod, 5f);
        for (ShipAPI a : allies) assertTrue(a.getMutableStats().getTimeMult().multMods.isEmpty());
    }

    /**
     * With the S-mod, six of seven allies are reached. setArmorValue(1, 0) is read back at
     * grid[0][1], so the indices are swapped between the two calls. Each repaired ally's 40 cell
     * gains 8 to reach 48, its 98 cell is capped at 100, and full cells stay at 100; the seventh
     * keeps 40.
     */
    @Test
    void sModdedRedLightningReachesSixAndRepairsArmorOfWholeHulls() {
        SupportiveRedLightningHullmod mod = new SupportiveRedLightningHullmod();
        ship.getVariant().addPermaMod("supportive_red_lightning", true);
        for (int i = 0; i < 7; i++) {
            ShipAPI a = ally("ally" + i, 100, 1000);
            a.getArmorGrid().setArmorValue(1, 0, 40);
            a.getArmorGrid().setArmorValue(2, 3, 98);
        }
        runFor(mod, 20f);
        int repaired = 0;
        for (ShipAPI a : engine.getShips()) {
            if (a == ship) continue;
            float[][] grid = a.getArmorGrid().getGrid();
            if (grid[0][1] == 48f) {
                repaired++;
                assertEquals(100f, grid[3][2]);
                assertEquals(100f, grid[1][1]);
            } else {
                assertEquals(40f, grid[0][1]);
            }
        }
        assertEquals(6, repaired);
    }

    /**
     * Unmodded, hull rises 500 → 520 in one second with armor untouched. With the S-mod it rises
     * 520 → 550. 985 + 30 is clamped to 1000, so the rates are 2% and 3% of 1000 per second. Once
     * hull is full, the next second raises the 50 armor cell to 52.
     */
    @Test
    void zdxfRepairsHullThenArmorAtItsRates() {
        zdxf mod = new zdxf();
        mod.init("zdxf");
        ship.setHitpoints(500);
        ship.getArmorGrid().setArmorValue(0, 0, 50);
        mod.advanceInCombat(ship, 1f);
        assertEquals(520f, ship.getHitpoints(), 1e-3f);
        assertEquals(50f, ship.getArmorGrid().getGrid()[0][0]);

        ship.getVariant().addPermaMod("zdxf", true);
        mod.advanceInCombat(ship, 1f);
        assertEquals(550f, ship.getHitpoints(), 1e-3f);
        ship.setHitpoints(985);
        mod.advanceInCombat(ship, 1f);
        assertEquals(1000f, ship.getHitpoints());
        mod.advanceInCombat(ship, 1f);
        assertEquals(52f, ship.getArmorGrid().getGrid()[0][0], 1e-3f);
    }

    /**
     * Over 30 s of quarter-second ticks from 100 hull, the repair text appears only twice, with
     * particles. A 2 s step then shows 2% × 2 = +4.0%. The tooltip lists the 2.0% per-second rate
     * and ends with the current status. A phase hull makes the mod inapplicable with its own
     * reason.
     */
    @Test
    void zdxfTextsKeepToTheirGatesAndItsTooltipShowsTheStatus() {
        zdxf mod = new zdxf();
        mod.init("zdxf");
        ship.setHitpoints(100);
        for (int i = 0; i < 120; i++) {
            engine.advance(0.25f);
            mod.advanceInCombat(ship, 0.25f);
        }
        assertEquals(Arrays.asList("正在修复结构", "正在修复结构"), engine.floatingTexts);
        assertTrue(engine.particles > 0);
        engine.advance(6f);
        mod.advanceInCombat(ship, 2f);
        assertEquals("+4.0% 结构", engine.floatingTexts.get(2));

        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        mod.addPostDescriptionSection(tooltip, ShipAPI.HullSize.FRIGATE, ship, 300f, false);
        assertTrue(tooltip.paras.contains("  - 每秒修复 2.0% 结构值"));
        assertEquals("当前状态: 系统工作中 - 修复结构中", tooltip.paras.get(tooltip.paras.size() - 1));

        assertTrue(mod.isApplicableToShip(ship));
        ship.getHullSpec().phase = true;
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("无法安装在相位舰船上", mod.getUnapplicableReason(ship));
    }
}
