/*
 * Cuts shield damage taken and lengthens overload, with larger values when the mod is built in. In
 * combat it swaps the shield textures once per ship, stops them rotating and attaches a crystal
 * renderer and listener pair. Only ships with a shield and without the flux_shunt mod can take it,
 * and both the combat step and the check test for a shield first.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.weapons.effects.qsmx_yakong_crystal_listener;
import data.weapons.effects.qsmx_yakong_crystal_renderer;

/**
 * 亚空晶盾钢化（基础属性）：在base的基础上减少护盾受到的伤害并增加过载时间。
 */
public class qsmx_yakong_jindun extends BaseHullMod {

    /**
     * 精调参数：可根据观感再调整。
     */
    public static final float SHIELD_DAMAGE_REDUCTION = 20f;   // %
    public static final float OVERLOAD_TIME_BONUS = 10f;   // %

    public static final float S_MOD_SHIELD_DAMAGE_REDUCTION = 30f; // %
    public static final float S_MOD_OVERLOAD_TIME_BONUS = 20f;     // %

    private static final String SHIELD_TEX_KEY = "qsmx_yk_shields";
    private static final String SHIELD_TEX_RING_KEY = "qsmx_yk_shields_ring";
    private static final String APPLIED_KEY = "qsmx_yk_jindun_tex_applied";

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Built-in values replace the base values rather than adding to them: 30% and 20% instead
        // of 20% and 10%.
        boolean sMod = isSMod(stats);
        float shieldReduction = sMod ? S_MOD_SHIELD_DAMAGE_REDUCTION : SHIELD_DAMAGE_REDUCTION;
        float overloadBonus = sMod ? S_MOD_OVERLOAD_TIME_BONUS : OVERLOAD_TIME_BONUS;

        // The percent is negative, so a 20% reduction turns shield damage taken into ×0.8.
        stats.getShieldDamageTakenMult().modifyPercent(id, -shieldReduction);
        stats.getOverloadTimeMod().modifyPercent(id, overloadBonus);
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship == null) {
            return;
        }
        if (ship.getShield() == null) {
            // 无护盾的船不需要贴图/发射器
            return;
        }

        // Apply custom shield textures + freeze rotation (once per ship)
        if (ship.getCustomData().get(APPLIED_KEY) == null) {
            // Keeps the current radius and only swaps the inner and ring textures; the custom data
            // flag set below makes this run once per ship, not every frame.
            ship.getShield().setRadius(ship.getShield().getRadius(),
                    Global.getSettings().getSpriteName("fx", SHIELD_TEX_KEY),
                    Global.getSettings().getSpriteName("fx", SHIELD_TEX_RING_KEY));
            // Both rotation rates are zeroed so the new textures stay still.
            ship.getShield().setInnerRotationRate(0f);
            ship.getShield().setRingRotationRate(0f);
            ship.setCustomData(APPLIED_KEY, true);
        }

        // Ensure crystal listener attached
        if (ship.getListeners(qsmx_yakong_crystal_listener.class).isEmpty()) {
            // Checked every frame; if attach returns null, no listener is added and the attach is
            // tried again on the next frame.
            qsmx_yakong_crystal_renderer renderer = qsmx_yakong_crystal_renderer.attach(ship, Global.getCombatEngine());
            if (renderer != null) {
                ship.addListener(new qsmx_yakong_crystal_listener(ship, renderer));
            }
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // The normal description always shows the base values; the built-in values come from the
        // s-mod description method below.
        if (index == 0) {
            return (int) SHIELD_DAMAGE_REDUCTION + "%";
        }
        if (index == 1) {
            return (int) OVERLOAD_TIME_BONUS + "%";
        }
        return null;
    }

    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            return (int) S_MOD_SHIELD_DAMAGE_REDUCTION + "%";
        }
        if (index == 1) {
            return (int) S_MOD_OVERLOAD_TIME_BONUS + "%";
        }
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        if (ship == null) {
            return false;
        }
        // Without a shield, neither the stat changes nor the texture and crystal effects would
        // have anything to act on.
        if (ship.getShield() == null) {
            return false;
        }
        //不兼容磁通分流：分流后无护盾，会导致安装但完全无效。
        if (ship.getVariant() != null && ship.getVariant().hasHullMod("flux_shunt")) {
            return false;
        }
        return true;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // A null ship gives no reason text, while the eligibility check returns false for it.
        if (ship == null) {
            return null;
        }
        if (ship.getShield() == null) {
            return "本舰没有护盾，无法安装亚空晶盾。";
        }
        // Same checks in the same order as the eligibility check, so each refusal shows its own
        // message.
        if (ship.getVariant() != null && ship.getVariant().hasHullMod("flux_shunt")) {
            return "与磁通分流不兼容：分流后本舰没有护盾。";
        }
        return null;
    }
}
