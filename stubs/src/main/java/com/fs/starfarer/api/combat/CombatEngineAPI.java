package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.combat.listeners.AdvanceableListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the host game's combat engine: its ships, custom data, elapsed time and pause, and
 * the arcs, floating texts, particles and layered renderers asked of it, kept where a run can read
 * them. advance(amount) is one frame: time, the ships' advanceable listeners, the renderers.
 */
public class CombatEngineAPI {
    public boolean paused;
    private float elapsed;
    private final List<ShipAPI> ships = new ArrayList<>();
    private final Map<String, Object> customData = new HashMap<>();
    public final List<EmpArcEntityAPI> arcs = new ArrayList<>();
    public final List<String> floatingTexts = new ArrayList<>();
    public int particles;
    public final List<BaseCombatLayeredRenderingPlugin> renderers = new ArrayList<>();

    public boolean isPaused() { return paused; }
    public List<ShipAPI> getShips() { return ships; }
    public Map<String, Object> getCustomData() { return customData; }
    /**
     * includePaused is ignored, and time grows only in advance calls made while unpaused.
     */
    public float getTotalElapsedTime(boolean includePaused) { return elapsed; }
    public boolean isEntityInPlay(CombatEntityAPI entity) { return ships.contains(entity); }

    public void advance(float amount) {
        if (paused) return;
        elapsed += amount;
        for (ShipAPI ship : new ArrayList<>(ships)) {
            for (AdvanceableListener listener : ship.getListeners(AdvanceableListener.class)) listener.advance(amount);
        }
        for (BaseCombatLayeredRenderingPlugin renderer : new ArrayList<>(renderers)) {
            renderer.advance(amount);
            if (renderer.isExpired()) renderers.remove(renderer);
        }
    }

    /**
     * The end point `to` is dropped; only the start point and anchors are kept.
     */
    public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core, EmpArcEntityAPI.EmpArcParams params) {
        EmpArcEntityAPI arc = new EmpArcEntityAPI(from, fromAnchor, toAnchor, 0f, 0f, thickness, fringe, core, params);
        arcs.add(arc);
        return arc;
    }

    /**
     * Only records the arc: unlike the game's engine, no damage or EMP reaches the target, no
     * sound plays, and damageType and maxRange are ignored.
     */
    public EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core, EmpArcEntityAPI.EmpArcParams params) {
        EmpArcEntityAPI arc = new EmpArcEntityAPI(point, damageSource, empTargetEntity, damAmount, empDamAmount, thickness, fringe, core, params);
        arcs.add(arc);
        return arc;
    }

    public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashDur, float dur) { floatingTexts.add(text); }
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) { particles++; }
    public void addLayeredRenderingPlugin(BaseCombatLayeredRenderingPlugin plugin) { renderers.add(plugin); }
}
