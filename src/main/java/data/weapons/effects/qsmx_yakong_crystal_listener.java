/*
 * Turns shield hits on a ship into crystal visuals without touching the damage. For each shield
 * hit with a known point, it passes the renderer the hit point and the offset from the ship's
 * location. It always returns null, so the engine applies the damage unchanged.
 */
package data.weapons.effects;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import org.lwjgl.util.vector.Vector2f;

public class qsmx_yakong_crystal_listener implements DamageTakenModifier {

    private final ShipAPI ship;
    private final qsmx_yakong_crystal_renderer renderer;

    public qsmx_yakong_crystal_listener(ShipAPI ship, qsmx_yakong_crystal_renderer renderer) {
        this.ship     = ship;
        this.renderer = renderer;
    }

    /**
     * 在护盾吸收前拦截伤害：
     *   - shieldHit == true  → 护盾挨打，生成水晶
     *   - shieldHit == false → 装甲/外壳被打，不干预
     *
     * 注意：我们只渲染水晶，不修改任何伤害数值，
     * 所以返回 null（= 不修改）。
     */
    @Override
    public String modifyDamageTaken(Object param,
                                    CombatEntityAPI target,
                                    DamageAPI damage,
                                    Vector2f point,
                                    boolean shieldHit) {
        // Hits on armour or hull, or hits with no impact point, add no crystal.
        if (!shieldHit || point == null) return null;
        if (renderer == null || ship == null) return null;

        // 冲击方向 = 命中点 - 护盾圆心（即视觉的"法线"方向）
        // 这个差向量不需要归一化，renderer 内部会处理
        Vector2f dir = new Vector2f(
                point.x - ship.getLocation().x,
                point.y - ship.getLocation().y
        );

        // The point is copied because the renderer keeps the vector it receives as the facet's
        // location; the copy stays independent of the caller's object.
        renderer.spawn(new Vector2f(point), dir);
        return null;
    }
}
