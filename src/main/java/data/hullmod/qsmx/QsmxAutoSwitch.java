/*
 * When a variant is first fitted with this hullmod, the vanilla automated hullmod is flipped: if
 * it is already there it is removed and the manned marker is added, otherwise it is added as a
 * permanent, non-S-mod hullmod and the auto marker is added. Whichever marker is present then
 * blocks any further flip. After the ship is built, a non-default AI-core captain not flagged by
 * the memory key forces the automated hullmod back on. While automated is fitted, player-fleet
 * ships lose every wing lacking the auto fighter tag, and each removed wing goes back to the
 * player's cargo.
 */
package data.hullmod.qsmx;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

import java.util.ArrayList;

/**
 * 有人改装如果提供AI核心，会将hullmod转化为AI改装
 */
public class QsmxAutoSwitch extends BaseHullMod {

    /**
     * Marker hullmods only record the first-fitting outcome; the early return in
     * applyEffectsBeforeShipCreation tests for either one.
     */
    public static final String MARKER_AUTO = "qsmx_auto_switch_auto";
    public static final String MARKER_MANNED = "qsmx_auto_switch_manned";
    public static final String VANILLA_AUTOMATED = "automated";
    public static final String AUTO_FIGHTER_TAG = "qsmx_auto_fighter";

    // 核心记忆键：为 true 时不强制切换为 AI 改装
    public static final String MEMKEY_REGARD_AS_AI = "$qsmx_regardAsAI";

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        ShipVariantAPI v = stats == null ? null : stats.getVariant();
        if (v == null) return;

        // 已有标记则不再处理
        if (v.hasHullMod(MARKER_AUTO) || v.hasHullMod(MARKER_MANNED)) return;

        // 第一次装配：若已有 AI 改装，则移除并记录为 MANNED；否则加上永久 AI 改装并记录为 AUTO
        if (v.hasHullMod(VANILLA_AUTOMATED)) {
            // Both branches leave exactly one marker on the variant, so this flip runs once per
            // variant.
            v.removePermaMod(VANILLA_AUTOMATED);
            v.addMod(MARKER_MANNED);
        } else {
            // 永久改装，非 S 改装
            v.addPermaMod(VANILLA_AUTOMATED, false);
            v.addMod(MARKER_AUTO);
        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if (ship == null || ship.getVariant() == null) return;

        // 1) 核心与花装一致性（仅当核心不是“默认核心”时）
        enforceCaptainConsistency(ship);

        // 2) 无人改装状态下，移除不带自动战机标签的战机挂载
        if (ship.getVariant().hasHullMod(VANILLA_AUTOMATED)) {
            removeInvalidFighters(ship);
        }
    }

    private void enforceCaptainConsistency(ShipAPI ship) {
        // A missing or default captain leaves the fitting as it is.
        if (ship.getCaptain() == null || ship.getCaptain().isDefault()) return;

        if (!ship.getCaptain().isAICore()) return; // 普通人类官员：保留现有改装

        // 若核心被标记为“当核心处理”，则不改
        if (ship.getCaptain().getMemoryWithoutUpdate().getBoolean(MEMKEY_REGARD_AS_AI)) return;

        ShipVariantAPI variant = ship.getVariant();
        // Already automated: the marker swap below runs only together with adding automated, so
        // the auto marker stays paired with it.
        if (variant.hasHullMod(VANILLA_AUTOMATED)) return;

        // AI 核心但未装 AI 改装 -> 开 AI
        variant.removeMod(MARKER_MANNED);
        variant.addMod(MARKER_AUTO);
        variant.addPermaMod(VANILLA_AUTOMATED, false);
    }

    private void removeInvalidFighters(ShipAPI ship) {
        if (Global.getSector() == null || Global.getSector().getPlayerFleet() == null) return;

        // 仅针对玩家舰队成员执行此操作，只在玩家这边进行物品移动。

        // 注意：在刚生成时 getFleetMember() 可能为空。
        if (ship.getFleetMember() == null || ship.getFleetMember().getFleetData() == null) {
            return;
        }

        if (ship.getFleetMember().getFleetData().getFleet() != Global.getSector().getPlayerFleet()) {
            // 不是玩家舰队的成员，不执行物品回收逻辑
            return;
        }

        ShipVariantAPI v = ship.getVariant();
        if (v == null || v.getWings() == null || v.getWings().isEmpty()) return;

        // Ids are collected first and removed afterwards, so removals cannot shift the slot
        // indexes still being read.
        ArrayList<String> toRemove = new ArrayList<>();
        for (int i = 0; i < v.getWings().size(); i++) {
            if (v.getWing(i) != null && !v.getWing(i).hasTag(AUTO_FIGHTER_TAG)) {
                toRemove.add(v.getWingId(i));
            }
        }

        if (toRemove.isEmpty()) return;

        // 移除的战机放回玩家货舱
        for (String w : toRemove) {
            // Each pass removes one occurrence of the id. With wings [A, B, A] and A untagged,
            // toRemove is [A, A], so both A bays are removed and two A fighters go to cargo,
            // leaving [B].
            boolean removed = v.getWings().remove(w);
            if (removed && Global.getSector().getPlayerFleet().getCargo() != null) {
                Global.getSector().getPlayerFleet().getCargo().addFighters(w, 1);
            }
        }
    }
}
