/*
 * Sends energy EMP arcs from the ship's swarm fragments into whatever the beam is hitting, at most
 * one every 0.25s. On each frame the weapon is force-disabled while fewer than 10 swarm members
 * are active. Phased ships are struck only when the swarm carries the phase-mode tag, and then
 * with a different core color. Each arc may also show a random floating line of text near the
 * target.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.combat.threat.RoilingSwarmEffect;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/**
 * One instance serves as both the beam plugin and the per-frame weapon plugin, and the arc timer
 * is stored per instance.
 */
public class ThreatLaserDischargeBeamEffect implements BeamEffectPlugin, EveryFrameWeaponEffectPlugin {

	public static float ARC_COOLDOWN = 0.25f;
	public static float ARC_DAMAGE = 50f;
	public static float ARC_EMP = 100f;
	public static float FRAGMENT_MAX_RANGE = 150f;
	public static float ARC_THICKNESS = 30f;
	public static float ARC_CORE_WIDTH_MULT = 0.75f;
	public static String[] HIT_TEXTS = {"我不会告诉你们任何事", "啊啊啊啊啊啊啊啊啊", "哦厚厚厚厚厚厚厚厚厚~~~~~", "19!19!19~~~~~~~"};
	public static Color TEXT_COLOR = new Color(255, 192, 203);
    public static float TEXT_CHANCE = 0.5f;
    public static float TEXT_SIZE = 50f;
	public static Color EMP_FRINGE_COLOR = new Color(255, 192, 203);

	public static Color PHASE_FRINGE_COLOR = new Color(120, 110, 185, 255);
	public static Color PHASE_CORE_COLOR = new Color(255, 255, 255, 127);
	public static int REQUIRED_FRAGMENTS = 10;	// minimum fragments required to fire
	public static String SWARM_TAG_PHASE_MODE = "swarm_tag_phase_mode";

	/**
	 * A negative value means no frame with a valid target has been seen yet.
	 */
	private float lastArcTime = -1f;

	@Override
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		if (engine == null || engine.isPaused()) return;
		WeaponAPI weapon = beam.getWeapon();
		ShipAPI ship = beam.getSource();
		if (ship == null || weapon == null) return;
		// No arcs while the weapon is disabled or between bursts.
		if (weapon.isDisabled() || weapon.getCooldownRemaining() > 0f) return;

		CombatEntityAPI target = beam.getDamageTarget();
		if (target == null) return;
		if (target instanceof ShipAPI && ((ShipAPI)target).isHulk()) return;

		boolean swarmPhaseMode = isSwarmPhaseMode(ship);
		boolean targetPhased = target instanceof ShipAPI && ((ShipAPI)target).isPhased();
		// Phased ships are only struck when the firing ship's swarm is in phase mode.
		if (targetPhased && !swarmPhaseMode) return;

        float totalElapsedTime = Global.getCombatEngine().getTotalElapsedTime(false);
		// The first valid frame only starts the timer, so the first arc comes at least 0.25s
		// later.
		if (lastArcTime < 0f) {
			lastArcTime = totalElapsedTime;
			return;
		}
		float elapsed = totalElapsedTime - lastArcTime;
		// E.g. after an arc at 10.00s, the next cannot come before 10.25s.
		if (elapsed < ARC_COOLDOWN) return;

		if (trySpawnArc(ship, weapon, target, swarmPhaseMode, targetPhased)) {
			// The time is kept only when an arc spawns, so a frame with no fragment in range lets
			// the next frame try again.
			lastArcTime = totalElapsedTime;
		}
	}

	private boolean trySpawnArc(ShipAPI ship, WeaponAPI weapon, CombatEntityAPI target, boolean swarmPhaseMode, boolean targetPhased) {
		RoilingSwarmEffect swarm = RoilingSwarmEffect.getSwarmFor(ship);
		if (swarm == null) return false;
		// Range is measured from the ship the swarm is attached to, not from the target; the
		// target point only biases the pick.
		RoilingSwarmEffect.SwarmMember fragment = pickFragmentTowardsPointWithinRange(swarm, target.getLocation(), FRAGMENT_MAX_RANGE);
		if (fragment == null) return false;

		// Marks the fragment as used and makes it flash with an instant fade-in and a 0.25s
		// fade-out.
		fragment.setRecentlyPicked(1f);
		fragment.flash();
		fragment.flash.forceIn();
		fragment.flash.setDurationOut(0.25f);

		Color fringe = swarmPhaseMode ? PHASE_FRINGE_COLOR : EMP_FRINGE_COLOR;
		Color core = Color.white;
		// The pale core is used only when phase mode is on and the target really is phased.
		if (swarmPhaseMode && targetPhased) {
			core = PHASE_CORE_COLOR;
		}

		EmpArcEntityAPI.EmpArcParams params = new EmpArcEntityAPI.EmpArcParams();
		params.segmentLengthMult = 8f;
		params.zigZagReductionFactor = 0.5f;
		params.flickerRateMult = 1f;
		params.fadeOutDist = 1000;
		params.minFadeOutMult = 1f;
		params.glowSizeMult = 0.5f;
		params.glowAlphaMult = 0.75f;

		// The random point within 80% of the collision radius places only the floating text; the
		// arc itself aims at the target entity.
		Vector2f hitAt = Misc.getPointWithinRadius(target.getLocation(), target.getCollisionRadius() * 0.8f);

		// The arc starts at the fragment's position and hits the target directly; the 100000 range
		// keeps distance from blocking it.
		EmpArcEntityAPI arc = Global.getCombatEngine().spawnEmpArc(ship, fragment.loc, ship, target,
				DamageType.ENERGY,
				ARC_DAMAGE,
				ARC_EMP,
				100000f, // max range
				"voltaic_discharge_emp_impact",
				ARC_THICKNESS,
				fringe,
				core,
				params);
		arc.setCoreWidthOverride(ARC_THICKNESS * ARC_CORE_WIDTH_MULT);
		arc.setSingleFlickerMode();
		arc.setUpdateFromOffsetEveryFrame(true);
		arc.setRenderGlowAtStart(false);
		arc.setFadedOutAtStart(true);
        // Half the arcs show text, chosen evenly from the four lines.
        if((float)Math.random() < TEXT_CHANCE && hitAt != null) {
            String text = HIT_TEXTS[(int)(Math.random()*HIT_TEXTS.length)];
            Global.getCombatEngine().addFloatingText(hitAt, text, TEXT_SIZE, TEXT_COLOR, target, 0.5f,  0.8f);
        }
		return true;
	}

	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		// The weapon is force-disabled while fewer than 10 swarm members are active, and a missing
		// swarm counts as zero.
		if (engine == null || engine.isPaused()) return;
		ShipAPI ship = weapon.getShip();
		if (ship == null) return;

		RoilingSwarmEffect swarm = RoilingSwarmEffect.getSwarmFor(ship);
		int active = swarm == null ? 0 : swarm.getNumActiveMembers();

		boolean shouldBeDisabled = active < REQUIRED_FRAGMENTS;
		// The flag is only written when it differs from the current state.
		if (shouldBeDisabled != weapon.isForceDisabled()) {
			weapon.setForceDisabled(shouldBeDisabled);
		}
	}

	public static boolean isSwarmPhaseMode(ShipAPI ship) {
		RoilingSwarmEffect swarm = RoilingSwarmEffect.getSwarmFor(ship);
		if (swarm == null) return false;
		return swarm.getParams().tags.contains(SWARM_TAG_PHASE_MODE);
	}


	public static RoilingSwarmEffect.SwarmMember pickFragmentTowardsPointWithinRange(RoilingSwarmEffect swarm, Vector2f point, float range) {
		// Draws from a picker biased toward the given point and removes each entry it checks, so
		// every candidate is tried once and null means none is in range.
		WeightedRandomPicker picker = swarm.getPicker(true, true, point);

		while (!picker.isEmpty()) {
			Object obj = picker.pickAndRemove();
			if (obj instanceof RoilingSwarmEffect.SwarmMember) {
				RoilingSwarmEffect.SwarmMember fragment = (RoilingSwarmEffect.SwarmMember) obj;
				float distance = Misc.getDistance(fragment.loc, swarm.getAttachedTo().getLocation());
				if (distance <= range) {
					return fragment;
				}
			}
		}

		return null;
	}
}
