package com.fs.starfarer.api.combat;

/** Stand-in for the host game's base layered renderer, advanced and drawn by the combat engine. */
public class BaseCombatLayeredRenderingPlugin {
    protected CombatEntityAPI entity;
    protected CombatEngineLayers layer;

    public BaseCombatLayeredRenderingPlugin() {}
    public BaseCombatLayeredRenderingPlugin(CombatEngineLayers layer) { this.layer = layer; }

    public void advance(float amount) {}
    public boolean isExpired() { return false; }
    public float getRenderRadius() { return 100f; }
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {}
}
