package data.hullmod.qsmx;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;

/**
 * Reduces all damage taken by up to 35% at max flux (or 45% from 80% flux if S-modded,
 * or a permanent 45% once an S-modded ship has recovered from an overload).
 */
public class FluxDamageReductionHullmod extends BaseHullMod {

    public static final float MAX_REDUCTION_NORMAL = 0.35f;
    public static final float MAX_REDUCTION_BUILTIN = 0.45f;
    public static final float BUILTIN_THRESHOLD = 0.8f; // flux% threshold for built-in version
    
    private static final String DATA_KEY = "flux_damage_reduction_data";

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // no static modifications; handled in combat.
    }

    /**
     * Runs every unpaused frame. modifyMult under the same id replaces the previous multiplier, so
     * the reduction follows the current flux rather than stacking.
     */
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);

        if (!ship.isAlive()) return;

        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine.isPaused()) return;

        // Get or create data for this ship
        String dataKey = DATA_KEY + "_" + ship.getId();
        // State lives in the engine's custom data keyed by ship id, so each ship tracks its own
        // overload history for this combat.
        FluxDRData data = (FluxDRData) engine.getCustomData().get(dataKey);
        if (data == null) {
            data = new FluxDRData();
            engine.getCustomData().put(dataKey, data);
        }

        boolean builtIn = ship.getVariant().getSMods().contains(getId());
        float maxReduction = 0f;

        // Check for overload permanently unlocking max
        boolean currentlyOverloaded = ship.getFluxTracker().isOverloaded();
        // Only leaving an overload counts. The buff is granted on the first non-overloaded frame
        // after an overload, and only for an S-modded ship.
        if (currentlyOverloaded) {
            data.wasOverloaded = true;
        } else if (data.wasOverloaded) {
            // Just finished overload
            if (builtIn) {
                data.permanentOverloadBuff = true;
            }
            data.wasOverloaded = false;
        }

        if (builtIn && data.permanentOverloadBuff) {
            maxReduction = MAX_REDUCTION_BUILTIN;
        } else {
            float fluxRatio = ship.getFluxTracker().getFluxLevel();
            if (builtIn) {
                // 45% at or above 80% flux, scaling linearly below that
                if (fluxRatio >= BUILTIN_THRESHOLD) {
                    maxReduction = MAX_REDUCTION_BUILTIN;
                } else {
                    // Example: 40% flux gives 0.45 × (0.4 / 0.8) = 0.225, a damage multiplier of
                    // 0.775.
                    maxReduction = MAX_REDUCTION_BUILTIN * (fluxRatio / BUILTIN_THRESHOLD);
                }
            } else {
                // 35% max at 100% flux
                maxReduction = MAX_REDUCTION_NORMAL * fluxRatio;
            }
        }

        // Apply damage reduction (multiplier is 1 - reduction)
        float mult = 1f - maxReduction;
        
        String id = getId();
        ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, mult);
        ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, mult);
        ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, mult);
    }

    public String getId() {
        return "flux_damage_reduction";
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // These strings are kept in step with the constants above by hand.
        switch (index) {
            case 0: return "35%";
            case 1: return "45%";
            case 2: return "80%";
        }
        return null;
    }

    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "45%";
        if (index == 1) return "80%";
        return null;
    }

    private static class FluxDRData {
        boolean wasOverloaded = false;
        boolean permanentOverloadBuff = false;
    }
}
