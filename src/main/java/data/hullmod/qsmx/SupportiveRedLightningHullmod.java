/*
 * Every 20 seconds of unpaused combat, a living ship with this hullmod picks up to 4 random living
 * allies within 600 units (6 if S-modded) that are not already under its buff. Each one gets a
 * hull or armor repair, a 2x time multiplier for 5 seconds, and a red arc visual with a sound. The
 * countdown and the list of active buffs live per carrier in the combat engine's custom data.
 * advanceInCombat ticks the buffs first and then the timer; activate picks targets, applyEffect
 * repairs them and registers the buff, and the data object removes the time modifier when a buff
 * runs out or its target dies.
 */
package data.hullmod.qsmx;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Periodically repairs nearby allies and applies a temporary time acceleration
 * to the repaired allies. Red lightning effect.
 */
public class SupportiveRedLightningHullmod extends BaseHullMod {

    /**
     * Also the timer's starting value, so the first pulse comes only after one full interval.
     */
    public static final float ACTIVATION_INTERVAL = 20f;
    public static final float RANGE = 600f;
    public static final float BUFF_DURATION = 5f;
    public static final float REPAIR_FRACTION = 0.05f; // 最大结构值或单格最大装甲的 5%
    public static final float BUILT_IN_REPAIR_FRACTION = 0.08f;
    public static final int MAX_TARGETS = 4;
    public static final int MAX_TARGETS_BUILT_IN = 6;

    private static final String DATA_KEY = "supportive_red_lightning_data";

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // no static modifications
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);

        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine.isPaused()) return;

        // Get or create data for this ship
        String dataKey = DATA_KEY + "_" + ship.getId();
        // The key includes the ship id, so each carrier keeps its own timer and buff list for the
        // whole battle.
        SupportiveRedLightningData data = (SupportiveRedLightningData) engine.getCustomData().get(dataKey);
        if (data == null) {
            data = new SupportiveRedLightningData();
            engine.getCustomData().put(dataKey, data);
        }

        // Advance buff durations, also after this ship is destroyed, so its buffs still run out
        data.advance(amount);

        if (!ship.isAlive()) return;

        // Advance activation timer
        data.timer -= amount;
        if (data.timer <= 0f) {
            // The timer resets to the full interval and drops any overshoot: a timer of 0.01 with
            // a 0.02 frame reaches -0.01 and becomes 20.
            data.timer = ACTIVATION_INTERVAL; // Reset timer
            activate(ship, data);
        }
    }

    private void activate(ShipAPI ship, SupportiveRedLightningData data) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // A ship counts as S-modded when this hullmod's id is in its variant's S-mod set.
        boolean builtIn = ship.getVariant().getSMods().contains(getId());
        int maxTargets = builtIn ? MAX_TARGETS_BUILT_IN : MAX_TARGETS;
        float repairFraction = builtIn ? BUILT_IN_REPAIR_FRACTION : REPAIR_FRACTION;

        List<ShipAPI> candidates = new ArrayList<>();
        for (ShipAPI other : engine.getShips()) {
            if (other == ship) continue;
            if (other.getOwner() != ship.getOwner()) continue;
            if (!other.isAlive()) continue;
            
            // Only allies within range
            if (Misc.getDistance(ship.getLocation(), other.getLocation()) > RANGE) continue;
            
            // Skip ships that still have our buff
            if (data.hasBuff(other)) continue;

            // Allies still under this carrier's buff never reach this point, so a pulse never
            // refreshes a running buff.
            candidates.add(other);
        }

        // Random selection
        Collections.shuffle(candidates);
        
        // Seven candidates on a non-S-modded carrier give 4 targets; two candidates give 2.
        // Because of the shuffle, each pulse picks a fresh random subset.
        int count = Math.min(candidates.size(), maxTargets);
        for (int i = 0; i < count; i++) {
            ShipAPI target = candidates.get(i);
            applyEffect(ship, target, repairFraction, data);
        }
    }

    private void applyEffect(ShipAPI source, ShipAPI target, float repairFraction, SupportiveRedLightningData data) {
        // 1. Repair
        float maxHP = target.getMaxHitpoints();
        float currentHP = target.getHitpoints();
        
        // Repair X% of max HP if the hull is damaged, otherwise repair armor.
        if (currentHP < maxHP) {
            // With 1000 max hull, 980 current and a 5% fraction, the hull gains 50, capped at
            // 1000. A damaged hull gets only hull repair, never armor in the same pulse.
            float repairAmount = maxHP * repairFraction;
            target.setHitpoints(Math.min(currentHP + repairAmount, maxHP));
        } else {
            // Repair armor if HP is full
            ArmorGridAPI grid = target.getArmorGrid();
            float[][] armorCells = grid.getGrid();
            float maxArmor = grid.getMaxArmorInCell();
            for (int y = 0; y < armorCells.length; y++) {
                // Each cell below the per-cell maximum gains a flat share of that maximum. With a
                // 200 max and 5%, a cell at 190 goes to 200 and a cell at 50 goes to 60.
                for (int x = 0; x < armorCells[0].length; x++) {
                    float current = armorCells[y][x];
                    if (current < maxArmor) {
                        float newVal = Math.min(current + (maxArmor * repairFraction), maxArmor);
                        grid.setArmorValue(x, y, newVal);
                    }
                }
            }
        }

        // 2. Time acceleration buff (Stats: Time Flow Multiplier)
        String buffId = getId() + "_" + target.getId();
        // The modifier id combines this hullmod's id with the target's id, which is the id advance
        // later unmodifies.
        target.getMutableStats().getTimeMult().modifyMult(buffId, 2.0f); // 2.0x time mult
        // Registering the buff here is what lets advance remove the 2x multiplier later; any
        // modifier left out of the list would stay on the target.
        data.addBuff(target, buffId, BUFF_DURATION);

        // 3. Red Lightning Effect
        spawnRedLightning(source, target);
    }

    private void spawnRedLightning(ShipAPI source, ShipAPI target) {
        CombatEngineAPI engine = Global.getCombatEngine();
        
        // Red Lightning effect
        Color coreColor = new Color(255, 30, 30, 255);  // Deep red
        Color fringeColor = new Color(255, 200, 200, 255); // Light red / Pinkish
        
        // Arc travel time follows distance: 600 units gives 0.5 s, while 24 units would give 0.02
        // s and is raised to the 0.03 floor.
        EmpArcEntityAPI.EmpArcParams params = new EmpArcEntityAPI.EmpArcParams();
        params.segmentLengthMult = 4f; // Longer segments
        params.zigZagReductionFactor = 0.1f; 
        params.fadeOutDist = 60f;
        params.minFadeOutMult = 8f;
        params.flickerRateMult = 0.8f; // Less frequent flickers
        // Movement duration scales with distance, with a lower bound
        params.movementDurOverride = Math.max(0.03f, Misc.getDistance(source.getLocation(), target.getLocation()) / 1200f);
        
        float arcWidth = 100f;
        EmpArcEntityAPI arc = engine.spawnEmpArcVisual(source.getLocation(), source, target.getLocation(), target, 
                arcWidth, coreColor, fringeColor, params);
        
        // The core is drawn at half the arc width, 50 units.
        arc.setCoreWidthOverride(arcWidth / 2f);
        arc.setSingleFlickerMode(true);
        arc.setFadedOutAtStart(true);
        
        Global.getSoundPlayer().playSound("rift_lightning_fire", 1f, 1f, source.getLocation(), source.getVelocity());
    }

    public String getId() {
        return "supportive_red_lightning";
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        switch (index) {
            // The casts truncate, giving 20 and 600.
            case 0: return String.valueOf((int)ACTIVATION_INTERVAL);
            case 1: return String.valueOf((int)RANGE);
            case 2: return String.valueOf(MAX_TARGETS);
            case 3: return String.valueOf(MAX_TARGETS_BUILT_IN);
            case 4: return "5%";
            case 5: return "8%";
        }
        return null;
    }

    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        switch (index) {
            case 0: return String.valueOf(MAX_TARGETS_BUILT_IN);
            // Scales the built-in fraction by 100 and truncates it to an int before adding the
            // percent sign.
            case 1: return String.valueOf((int)(BUILT_IN_REPAIR_FRACTION * 100)) + "%";
        }
        return null;
    }

    private static class SupportiveRedLightningData {
        float timer = ACTIVATION_INTERVAL;
        List<BuffEntry> activeBuffs = new ArrayList<>();

        void advance(float amount) {
            Iterator<BuffEntry> iter = activeBuffs.iterator();
            while (iter.hasNext()) {
                BuffEntry entry = iter.next();
                entry.timeLeft -= amount;
                // A buff ends when its time runs out or its target is no longer alive; unmodify
                // removes only the multiplier stored under that buff's id.
                if (entry.timeLeft <= 0f || !entry.target.isAlive()) {
                    // Remove buff
                    entry.target.getMutableStats().getTimeMult().unmodify(entry.buffId);
                    // Removing through the iterator keeps the loop valid while entries are dropped
                    // mid-scan.
                    iter.remove();
                }
            }
        }

        /**
         * Matches targets by reference, not by ship id.
         */
        boolean hasBuff(ShipAPI target) {
            for (BuffEntry entry : activeBuffs) {
                if (entry.target == target) return true;
            }
            return false;
        }

        void addBuff(ShipAPI target, String buffId, float duration) {
            // Update or add
            Iterator<BuffEntry> iter = activeBuffs.iterator();
            while (iter.hasNext()) {
                BuffEntry entry = iter.next();
                // Each target keeps at most one entry: an existing entry and its modifier are
                // removed before a new one starts with the full duration.
                if (entry.target == target) {
                    entry.target.getMutableStats().getTimeMult().unmodify(entry.buffId);
                    iter.remove();
                    break;
                }
            }

            BuffEntry entry = new BuffEntry();
            entry.target = target;
            entry.buffId = buffId;
            entry.timeLeft = duration;
            activeBuffs.add(entry);
        }

        static class BuffEntry {
            ShipAPI target;
            String buffId;
            float timeLeft;
        }
    }
}
