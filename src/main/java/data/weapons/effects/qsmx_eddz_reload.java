/*
 * Replaces gradual ammo regeneration with a full refill once the weapon has been empty for six
 * seconds. Each frame the regeneration rate is forced to zero, a timer counts only while ammo is
 * zero, and it goes back to the -1 sentinel whenever any ammo is left or after a refill.
 */
package data.weapons.effects;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class qsmx_eddz_reload implements EveryFrameWeaponEffectPlugin {
    private static final float RELOAD_DELAY = 6f;
    private float timer = -1f; // 未开始计时用 -1 哨兵

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine == null || weapon == null) return;

        // 非消耗型武器不管
        if (!weapon.usesAmmo()) return;

        // 保证不自动回弹
        if (weapon.getAmmoPerSecond() != 0f) {
            // The check reads the weapon's rate, but the zero is written through its ammo tracker.
            weapon.getAmmoTracker().setAmmoPerSecond(0f);
        }

        int maxAmmo = weapon.getMaxAmmo();
        if (maxAmmo <= 0) return;

        // 还有弹药 → 重置计时
        if (weapon.getAmmo() > 0) {
            timer = -1f;
            return;
        }

        // ==== 空弹后进入这里 ====

        // 第一次从 0 变空，从0开始计时（不会瞬间回满）
        if (timer < 0f) {
            timer = 0f;
        }

        // 只在空弹状态累加时间
        timer += amount;

        // At 60 frames per second (about 0.0167 s each), roughly 360 empty frames pass before the
        // magazine is refilled to maxAmmo.
        if (timer >= RELOAD_DELAY) {
            // ✅ 无论发射结束没，只要6秒到了就回弹
            weapon.setAmmo(maxAmmo);
            timer = -1f;
        }
    }
}
