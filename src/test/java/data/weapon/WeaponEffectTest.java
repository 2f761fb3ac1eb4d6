/*
 * Drives the mod's weapon effects frame by frame against a new combat engine and ship, with each
 * weapon registered on that ship. The tests cover three effects. One refills ammo after time spent
 * empty. Another drains flux above half capacity through a single listener on the ship. The third
 * is a beam that stays disabled until the ship's swarm has ten fragments, then throws EMP arcs
 * from a fragment at the beam's target. The fire helper steps the engine before the effect in each
 * 0.05-second frame.
 */
package data.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.combat.threat.RoilingSwarmEffect;

import java.util.Arrays;

import data.scripts.weapons.ThreatLaserDischargeBeamEffect;
import data.weapons.effects.qsmx_eddz_reload;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The weapon effects, advanced every frame as the combat engine does. */
class WeaponEffectTest {
    private CombatEngineAPI engine;
    private ShipAPI ship;

    @BeforeEach
    void setUp() {
        sector("player");
        engine = combat();
        ship = ship("ship");
    }

    /**
     * The weapon is added to the ship's own weapon list as well as returned.
     */
    private WeaponAPI weapon(String id) {
        WeaponAPI weapon = new WeaponAPI(Global.getSettings().getWeaponSpec(id), ship);
        ship.getAllWeapons().add(weapon);
        return weapon;
    }

    @Test
    void eddzRefillsAfterSixSecondsEmpty() {
        WeaponAPI eddz = weapon("eddz");
        // Only a weapon that uses ammo is handled: the beam below never sets usesAmmo, and it
        // keeps its 0.5 regen rate and zero ammo after 10 seconds.
        eddz.usesAmmo = true;
        eddz.getAmmoTracker().maxAmmo = 8;
        eddz.getAmmoTracker().setAmmoPerSecond(0.5f);
        qsmx_eddz_reload effect = new qsmx_eddz_reload();
        effect.advance(1f, engine, eddz);
        // One second of advance is enough for the effect to zero the weapon's own ammo
        // regeneration.
        assertEquals(0f, eddz.getAmmoPerSecond());
        effect.advance(5f, engine, eddz);
        // Ammo of 1 during this second keeps the weapon from counting as empty, so the empty time
        // starts over.
        eddz.setAmmo(1);
        effect.advance(1f, engine, eddz);
        eddz.setAmmo(0);
        // After 5.5 seconds empty the ammo is still 0; the next 0.5 brings the empty time to 6 and
        // refills to the maximum of 8.
        effect.advance(5.5f, engine, eddz);
        assertEquals(0, eddz.getAmmo());
        effect.advance(0.5f, engine, eddz);
        assertEquals(8, eddz.getAmmo());

        WeaponAPI beam = weapon("beam");
        beam.getAmmoTracker().setAmmoPerSecond(0.5f);
        effect.advance(10f, engine, beam);
        assertEquals(0, beam.getAmmo());
        assertEquals(0.5f, beam.getAmmoPerSecond());
    }

    @Test
    void fluxDisperseDrainsAboveHalfFluxPerWeapon() {
        WeaponAPI a = weapon("fd_a"), b = weapon("fd_b");
        qsmx_fluxDisperse effectA = new qsmx_fluxDisperse(), effectB = new qsmx_fluxDisperse();
        // Flux of 1500 out of 2000 is 75 percent, above the half mark of 1000.
        ship.getFluxTracker().maxFlux = 2000;
        ship.getFluxTracker().setCurrFlux(1500);
        // Three frames of two effects still register only one listener on the ship, while each
        // effect blocks its own weapon from firing for the frame.
        for (int i = 0; i < 3; i++) {
            effectA.advance(0f, engine, a);
            effectB.advance(0f, engine, b);
        }
        assertTrue(a.forceNoFireOneFrame && b.forceNoFireOneFrame);
        assertEquals(1, ship.getListeners(qsmx_fluxDisperse.qsmx_fd_listener.class).size());
        // Half a second drains 360, down to 1140, a rate of 720 per second with two weapons.
        engine.advance(0.5f);
        assertEquals(1140f, ship.getCurrFlux(), 1e-3f);

        // Flux exactly at half, 1000, is not drained, so the check is strictly above half.
        ship.getFluxTracker().setCurrFlux(1000);
        engine.advance(0.5f);
        assertEquals(1000f, ship.getCurrFlux());
        // Starting at 1010, one second drains the full 720 down to 290, so a drain that starts
        // above half runs on below it within the step.
        ship.getFluxTracker().setCurrFlux(1010);
        engine.advance(1f);
        assertEquals(290f, ship.getCurrFlux(), 1e-3f);
        // From 1100, two seconds would drain 1440, but flux stops at zero.
        ship.getFluxTracker().setCurrFlux(1100);
        engine.advance(2f);
        assertEquals(0f, ship.getCurrFlux());
        ship.getFluxTracker().setCurrFlux(1500);
        // A hulk is not drained at all.
        ship.hulk = true;
        engine.advance(1f);
        assertEquals(1500f, ship.getCurrFlux());

        // While the engine is paused, the effect still blocks firing for the frame.
        engine.paused = true;
        a.forceNoFireOneFrame = false;
        effectA.advance(0f, engine, a);
        assertTrue(a.forceNoFireOneFrame);
    }

    private RoilingSwarmEffect swarm(int fragments, float distance) {
        // The swarm is built on the test ship, with members at (distance, i): each lies distance
        // units along x with its own y.
        RoilingSwarmEffect swarm = new RoilingSwarmEffect(ship, new RoilingSwarmEffect.RoilingSwarmParams());
        for (int i = 0; i < fragments; i++) swarm.members.add(new RoilingSwarmEffect.SwarmMember(new Vector2f(distance, i)));
        return swarm;
    }

    @Test
    void threatLaserNeedsTenFragments() {
        WeaponAPI laser = weapon("threat_laser");
        ThreatLaserDischargeBeamEffect effect = new ThreatLaserDischargeBeamEffect();
        // With no swarm, and then with nine fragments, the laser stays force disabled; the tenth
        // fragment enables it.
        effect.advance(0.1f, engine, laser);
        assertTrue(laser.isForceDisabled());
        RoilingSwarmEffect swarm = swarm(9, 50);
        effect.advance(0.1f, engine, laser);
        assertTrue(laser.isForceDisabled());
        swarm.members.add(new RoilingSwarmEffect.SwarmMember(new Vector2f(0, 0)));
        effect.advance(0.1f, engine, laser);
        assertFalse(laser.isForceDisabled());
    }

    private void fire(ThreatLaserDischargeBeamEffect effect, BeamAPI beam, float seconds) {
        // seconds is rounded to a count of 0.05-second frames, 20 per second, so 0.05 gives one
        // frame and 1 gives twenty.
        for (int i = 0; i < Math.round(seconds * 20); i++) {
            engine.advance(0.05f);
            effect.advance(0.05f, engine, beam);
        }
    }

    @Test
    void threatLaserArcsFromAFragmentAtMostEveryQuarterSecond() {
        // The returned swarm is not kept; the effect still finds its ten fragments at x 100
        // through the ship.
        swarm(10, 100);
        ShipAPI target = ship("target");
        target.getLocation().set(500, 0);
        BeamAPI beam = new BeamAPI(weapon("threat_laser"));
        beam.damageTarget = target;
        ThreatLaserDischargeBeamEffect effect = new ThreatLaserDischargeBeamEffect();
        fire(effect, beam, 1f);
        // Over 20 frames, with at most one arc per quarter second, 3 arcs are expected, give or
        // take one.
        assertEquals(3, engine.arcs.size(), 1);
        EmpArcEntityAPI arc = engine.arcs.get(0);
        // Each arc deals 50 damage and 100 EMP, starts at a fragment at x 100, and strikes the
        // beam's target.
        assertEquals(50f, arc.damage);
        assertEquals(100f, arc.emp);
        assertSame(target, arc.target);
        assertEquals(100f, arc.from.x);
        assertEquals(new java.awt.Color(255, 192, 203), arc.fringe);
        assertEquals(java.awt.Color.white, arc.core);
        for (String text : engine.floatingTexts) assertTrue(Arrays.asList(ThreatLaserDischargeBeamEffect.HIT_TEXTS).contains(text));

        fire(effect, beam, 10f);
        // After 11 seconds in all, 43 arcs are expected, give or take 2, close to four per second;
        // floating texts must number between 6 and 37.
        assertEquals(43, engine.arcs.size(), 2);
        assertTrue(engine.floatingTexts.size() > 5 && engine.floatingTexts.size() < 38, "texts: " + engine.floatingTexts.size());
    }

    @Test
    void threatLaserHoldsItsArcs() {
        // Fragments 200 units out give no arc in a second, while one added at (0, 150) arcs within
        // a single frame.
        RoilingSwarmEffect swarm = swarm(10, 200);
        ShipAPI target = ship("target");
        BeamAPI beam = new BeamAPI(weapon("threat_laser"));
        beam.damageTarget = target;
        ThreatLaserDischargeBeamEffect effect = new ThreatLaserDischargeBeamEffect();
        fire(effect, beam, 1f);
        assertTrue(engine.arcs.isEmpty());
        swarm.members.add(new RoilingSwarmEffect.SwarmMember(new Vector2f(0, 150)));
        fire(effect, beam, 0.05f);
        assertEquals(1, engine.arcs.size());

        // A phased target, a weapon still in cooldown and a force-disabled weapon each hold arcs
        // back for a second, so the count stays at one.
        target.phased = true;
        fire(effect, beam, 1f);
        beam.getWeapon().cooldownRemaining = 1f;
        target.phased = false;
        fire(effect, beam, 1f);
        beam.getWeapon().cooldownRemaining = 0f;
        beam.getWeapon().forceDisabled = true;
        fire(effect, beam, 1f);
        assertEquals(1, engine.arcs.size());

        beam.getWeapon().forceDisabled = false;
        target.phased = true;
        // With the phase-mode tag on the swarm's params, a phased target is struck by an arc in
        // the phase fringe and core colours.
        swarm.getParams().tags.add(ThreatLaserDischargeBeamEffect.SWARM_TAG_PHASE_MODE);
        fire(effect, beam, 0.05f);
        assertEquals(2, engine.arcs.size());
        assertEquals(ThreatLaserDischargeBeamEffect.PHASE_FRINGE_COLOR, engine.arcs.get(1).fringe);
        assertEquals(ThreatLaserDischargeBeamEffect.PHASE_CORE_COLOR, engine.arcs.get(1).core);
    }
}
