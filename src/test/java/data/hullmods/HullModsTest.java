/*
 * Checks the hull mods in this package against a new sector, combat engine and ship built before
 * each test. It reads their stat modifiers under the source id passed in, the hull and mod
 * combinations they refuse with the reason text for each, and what they do when advanced in
 * combat. The crystal-shield test loads the mod's data from the working directory so sprite
 * lookups resolve. It then drives the damage listener and renderer the hull mod registers through
 * the engine's advance and render calls, and counts the sprite draws.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import data.weapons.effects.qsmx_yakong_crystal_listener;
import data.weapons.effects.qsmx_yakong_crystal_renderer;
import launcher.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The hull mods of data.hullmods in refit and in combat. */
class HullModsTest {
    private CombatEngineAPI engine;
    private ShipAPI ship;

    /**
     * The order matters: sector() replaces the global settings and sector, then combat() installs
     * a new engine, and ship() needs both because it registers its variant in the settings and
     * adds itself to the current engine.
     */
    @BeforeEach
    void setUp() {
        sector("player");
        engine = combat();
        ship = ship("ship");
    }

    @Test
    void safetyOverridesOnAFrigate() {
        MutableShipStatsAPI stats = ship.getMutableStats();
        new qsmx_SafetyOverrides().applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, stats, "so");
        // Flat and multiplicative entries are read by the source id "so", so each assert checks
        // the modifier that this one application put there.
        assertEquals(50f, stats.getMaxSpeed().flatMods.get("so"));
        assertEquals(100f, stats.getAcceleration().flatMods.get("so"));
        assertEquals(100f, stats.getDeceleration().flatMods.get("so"));
        assertEquals(2f, stats.getFluxDissipation().multMods.get("so"));
        assertEquals(0f, stats.getVentRateMult().multMods.get("so"));
        assertEquals(2f, stats.getZeroFluxMinimumFluxLevel().flatMods.get("so"));
        assertEquals(450f, stats.getWeaponRangeThreshold().flatMods.get("so"));
        assertEquals(0.25f, stats.getWeaponRangeMultPastThreshold().multMods.get("so"));
        // These two are read as the stat's final value with a tolerance, since that value is
        // computed from the base and its modifiers rather than stored.
        assertEquals(1.2f, stats.getShieldDamageTakenMult().getModifiedValue(), 1e-6f);
        assertEquals(1.2f, stats.getOverloadTimeMod().getModifiedValue(), 1e-6f);

        // Advancing in combat recolours the engine flames and sets how far they extend.
        new qsmx_SafetyOverrides().advanceInCombat(ship, 0.1f);
        assertEquals(new java.awt.Color(255, 100, 255, 255), ship.getEngineController().flameColor);
        assertEquals(0.25f, ship.getEngineController().extendLength);
    }

    @Test
    void safetyOverridesRefusesCapitalsCivilianHullsAndFluxShunts() {
        qsmx_SafetyOverrides mod = new qsmx_SafetyOverrides();
        assertTrue(mod.isApplicableToShip(ship));
        // civgrade alone makes the ship ineligible, but adding militarized_subsystems on top makes
        // it eligible again.
        ship.getVariant().addMod("civgrade");
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("不能安装于民用船。", mod.getUnapplicableReason(ship));
        ship.getVariant().addMod("militarized_subsystems");
        assertTrue(mod.isApplicableToShip(ship));
        ship.getVariant().addMod("fluxshunt");
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("不兼容磁通分流。", mod.getUnapplicableReason(ship));
        // civgrade, militarized_subsystems and fluxshunt are all still installed here, yet the
        // capital hull size yields the capital reason, so that reason is reported ahead of the
        // flux-shunt one.
        ship.getHullSpec().hullSize = ShipAPI.HullSize.CAPITAL_SHIP;
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("不能安装于主力舰。", mod.getUnapplicableReason(ship));
    }

    @Test
    void weaponCheckAddsFluxWhileUntaggedWeaponsCoolDown() {
        // All three weapons get a flux cost of 100 and a cooldown of 2; cannon and exempt are
        // mid-cooldown with 1 second left, and idle has none left.
        for (String id : new String[]{"cannon", "exempt", "idle"}) {
            WeaponAPI w = new WeaponAPI(Global.getSettings().getWeaponSpec(id), ship);
            w.fluxCostToFire = 100;
            w.cooldown = 2;
            w.cooldownRemaining = id.equals("idle") ? 0 : 1;
            ship.getAllWeapons().add(w);
        }
        // The tag goes onto the shared weapon spec after the weapons were built, so the exempt
        // weapon sees it through its spec.
        Global.getSettings().getWeaponSpec("exempt").tags.add("qsmxwq_bp");
        new qsmx_weapon_check().advanceInCombat(ship, 1f);
        // exempt carries the tag and idle has no cooldown left, which leaves cannon as the only
        // untagged weapon still cooling when the expected 10 flux is added over one second.
        assertEquals(10f, ship.getCurrFlux(), 1e-4f);
    }

    @Test
    void yakongJindunHardensTheShield() {
        MutableShipStatsAPI stats = ship.getMutableStats();
        qsmx_yakong_jindun mod = new qsmx_yakong_jindun();
        mod.init("qsmx_yakong_jindun");
        mod.applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, stats, "jd");
        // Without the mod installed permanently, shields take 0.8 of the damage and overloads last
        // 1.1 times as long.
        assertEquals(0.8f, stats.getShieldDamageTakenMult().getModifiedValue(), 1e-6f);
        assertEquals(1.1f, stats.getOverloadTimeMod().getModifiedValue(), 1e-6f);
        ship.getVariant().addPermaMod("qsmx_yakong_jindun", true);
        // Applying again under the same id "jd" after the perma mod is added gives 0.7 and 1.2,
        // not 0.8 compounded with 0.7, so the second application replaces the first modifier for
        // that id.
        mod.applyEffectsBeforeShipCreation(ShipAPI.HullSize.FRIGATE, stats, "jd");
        assertEquals(0.7f, stats.getShieldDamageTakenMult().getModifiedValue(), 1e-6f);
        assertEquals(1.2f, stats.getOverloadTimeMod().getModifiedValue(), 1e-6f);

        // A new ship has no shield, so the mod is refused with the no-shield reason until a shield
        // of 100 is fitted.
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("本舰没有护盾，无法安装亚空晶盾。", mod.getUnapplicableReason(ship));
        ship.shield = new ShieldAPI(100);
        assertTrue(mod.isApplicableToShip(ship));
        ship.getVariant().addMod("flux_shunt");
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("与磁通分流不兼容：分流后本舰没有护盾。", mod.getUnapplicableReason(ship));
    }

    @Test
    void yakongJindunDrawsAFacetForEachShieldHit() throws Exception {
        // Loads the mod's data from the current directory so sprite keys map to files; the next
        // two asserts check that a known key resolves to a real file and an unknown one to null.
        Launcher.loadModData(Global.getSettings(), Paths.get(""));
        assertTrue(Files.isRegularFile(Paths.get(Global.getSettings().getSpriteName("fx", "qsmx_yk_facet"))));
        assertNull(Global.getSettings().getSprite("fx", "no_such_key"));
        qsmx_yakong_jindun mod = new qsmx_yakong_jindun();
        ship.shield = new ShieldAPI(100);
        mod.advanceInCombat(ship, 0.1f);
        assertEquals("graphics/fx/qsmx_yk_shields.png", ship.getShield().innerTexture);
        assertEquals("graphics/fx/qsmx_yk_shields_ring.png", ship.getShield().ringTexture);
        // Clearing the texture and advancing again leaves it null, so textures are applied only on
        // the first advance; one listener and one renderer after two advances show those are also
        // added once.
        ship.getShield().innerTexture = null;
        mod.advanceInCombat(ship, 0.1f);
        assertNull(ship.getShield().innerTexture);
        assertEquals(0f, ship.getShield().innerRotationRate);
        assertEquals(0f, ship.getShield().ringRotationRate);
        assertEquals(1, ship.getListeners(qsmx_yakong_crystal_listener.class).size());
        assertEquals(1, engine.renderers.size());

        qsmx_yakong_crystal_listener listener = ship.getListeners(qsmx_yakong_crystal_listener.class).get(0);
        qsmx_yakong_crystal_renderer renderer = (qsmx_yakong_crystal_renderer) engine.renderers.get(0);
        // A hit at (60, 0) that is not a shield hit draws no facet after the next advance and
        // render; the listener returns null in both cases.
        assertNull(listener.modifyDamageTaken(null, ship, new DamageAPI(), new Vector2f(60, 0), false));
        engine.advance(0.1f);
        renderer.render(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER, new ViewportAPI());
        SpriteAPI facet = Global.getSettings().getSprite("fx", "qsmx_yk_facet");
        assertTrue(facet.draws.isEmpty());

        // The same hit marked as a shield hit draws one facet, one glow and one ring, with the
        // facet at x 82.8.
        assertNull(listener.modifyDamageTaken(null, ship, new DamageAPI(), new Vector2f(60, 0), true));
        engine.advance(0.1f);
        renderer.render(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER, new ViewportAPI());
        assertEquals(1, facet.draws.size());
        assertEquals(82.8f, facet.draws.get(0).x, 1e-3f);
        assertEquals(1, Global.getSettings().getSprite("fx", "qsmx_yk_facet_glow").draws.size());
        assertEquals(1, Global.getSettings().getSprite("fx", "qsmx_yk_facet_ring").draws.size());

        // After a further 0.4 seconds and another render, the facet draw count is still one.
        engine.advance(0.4f);
        renderer.render(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER, new ViewportAPI());
        assertEquals(1, facet.draws.size());
    }
}
