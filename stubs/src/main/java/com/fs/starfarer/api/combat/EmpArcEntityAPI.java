package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the host game's EMP arc: where it runs, its damage, EMP and colours, and its look. */
public class EmpArcEntityAPI {
    public static class EmpArcParams {
        public float segmentLengthMult = 1f, zigZagReductionFactor, fadeOutDist, minFadeOutMult, flickerRateMult = 1f;
        public float movementDurOverride = -1f, glowSizeMult = 1f, glowAlphaMult = 1f;
    }

    public final Vector2f from;
    public final CombatEntityAPI source, target;
    public final float damage, emp, thickness;
    public final Color fringe, core;
    public final EmpArcParams params;
    public float coreWidthOverride = -1f;
    public boolean singleFlickerMode, fadedOutAtStart, updateFromOffsetEveryFrame, renderGlowAtStart = true;

    /**
     * Copies the start point and stores the rest; the arc never moves, fades or draws itself, and
     * the setters only record values for a run to read.
     */
    public EmpArcEntityAPI(Vector2f from, CombatEntityAPI source, CombatEntityAPI target, float damage, float emp, float thickness, Color fringe, Color core, EmpArcParams params) {
        this.from = new Vector2f(from);
        this.source = source;
        this.target = target;
        this.damage = damage;
        this.emp = emp;
        this.thickness = thickness;
        this.fringe = fringe;
        this.core = core;
        this.params = params;
    }

    public void setCoreWidthOverride(float width) { coreWidthOverride = width; }
    public void setSingleFlickerMode() { singleFlickerMode = true; }
    public void setSingleFlickerMode(boolean value) { singleFlickerMode = value; }
    public void setFadedOutAtStart(boolean value) { fadedOutAtStart = value; }
    public void setUpdateFromOffsetEveryFrame(boolean value) { updateFromOffsetEveryFrame = value; }
    public void setRenderGlowAtStart(boolean value) { renderGlowAtStart = value; }
}
