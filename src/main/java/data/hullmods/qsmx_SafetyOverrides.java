/*
 * Adds flat speed, acceleration and deceleration by hull size, keeps the zero-flux boost on,
 * doubles flux dissipation, blocks venting, cuts weapon range past 450 and raises shield damage
 * taken and overload time. It also tints and lengthens engine flames on every combat frame. The
 * eligibility check and the refusal text test the same three conditions in the same order, so the
 * reason shown matches the rule that failed.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class qsmx_SafetyOverrides extends BaseHullMod {

    /**
     * Flat speed bonus per hull size, also used ×2 for acceleration and deceleration and as text
     * for the first three description slots.
     */
    private static Map<ShipAPI.HullSize, Float> speed = new HashMap<>();
    static {
        speed.put(ShipAPI.HullSize.FRIGATE, 50f);
        speed.put(ShipAPI.HullSize.DESTROYER, 30f);
        speed.put(ShipAPI.HullSize.CRUISER, 20f);
        speed.put(ShipAPI.HullSize.CAPITAL_SHIP, 10f);
    }

    private static final float shield_MULT = 20f;
    private static final float FLUX_DISSIPATION_MULT = 2f;

    private static final float RANGE_THRESHOLD = 450f;
    private static final float RANGE_MULT = 0.25f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().modifyFlat(id, speed.get(hullSize));
        // Acceleration and deceleration get twice the speed bonus, e.g. a frigate gains 50 speed
        // and 100 acceleration and deceleration.
        stats.getAcceleration().modifyFlat(id, speed.get(hullSize) * 2f);
        stats.getDeceleration().modifyFlat(id, speed.get(hullSize) * 2f);

        // Flux level runs from 0 to 1, so a minimum of 2 keeps the zero-flux speed boost active at
        // any flux level.
        stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 2f);
        stats.getFluxDissipation().modifyMult(id, FLUX_DISSIPATION_MULT);
        // A vent rate multiplier of 0 leaves active venting with no effect.
        stats.getVentRateMult().modifyMult(id, 0f);

        stats.getWeaponRangeThreshold().modifyFlat(id, RANGE_THRESHOLD);
        // Range beyond the threshold counts at a quarter, e.g. a 700 base range becomes 450 + 250
        // × 0.25 = 512.5.
        stats.getWeaponRangeMultPastThreshold().modifyMult(id, RANGE_MULT);

        // Adds 20% to shield damage taken; the overload duration line below adds another 20%.
        stats.getShieldDamageTakenMult().modifyPercent(id, shield_MULT);
        stats.getOverloadTimeMod().modifyPercent(id, 20);
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + speed.get(ShipAPI.HullSize.FRIGATE).intValue();
        if (index == 1) return "" + speed.get(ShipAPI.HullSize.DESTROYER).intValue();
        if (index == 2) return "" + speed.get(ShipAPI.HullSize.CRUISER).intValue();
        if (index == 3) return Misc.getRoundedValue(FLUX_DISSIPATION_MULT);
        if (index == 4) return "3";
        if (index == 5) return Misc.getRoundedValue(RANGE_THRESHOLD);

        return null;
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        // Capital ships are refused first, then civilian hulls unless they also carry militarized
        // subsystems, then ships with the flux shunt mod.
        if(ship.getVariant().getHullSize()==ShipAPI.HullSize.CAPITAL_SHIP){
            return false;
        }else if(ship.getVariant().hasHullMod("civgrade") && !ship.getVariant().hasHullMod("militarized_subsystems")) {
            return false;
        }else if(ship.getVariant().hasHullMod("fluxshunt")){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        if(ship.getVariant().getHullSize()==ShipAPI.HullSize.CAPITAL_SHIP){
            return "不能安装于主力舰。";
        }else if(ship.getVariant().hasHullMod("civgrade") && !ship.getVariant().hasHullMod("militarized_subsystems")) {
            return "不能安装于民用船。";
        }else if(ship.getVariant().hasHullMod("fluxshunt")){
            return "不兼容磁通分流。";
        }else{
            return null;
        }
    }

    private Color color = new Color(255, 100, 255, 255);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

        // Runs on every frame, so the engine color and the longer flame stay in place while the
        // mod is installed.
        ship.getEngineController().fadeToOtherColor(this, color, null, 1F, 0.4f);
        ship.getEngineController().extendFlame(this, 0.25f, 0.25f, 0.25f);
    }
}
