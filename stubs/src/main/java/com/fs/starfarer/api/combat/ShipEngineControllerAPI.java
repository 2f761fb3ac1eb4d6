package com.fs.starfarer.api.combat;

import java.awt.Color;

/** Stand-in for the host game's engine controller: the flame colour and extension asked for. */
public class ShipEngineControllerAPI {
    public Color flameColor;
    public float extendLength, extendWidth, extendGlow;

    public void fadeToOtherColor(Object key, Color color, Color contrailColor, float effectLevel, float maxBlend) { flameColor = color; }
    public void extendFlame(Object key, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {
        extendLength = extendLengthFraction;
        extendWidth = extendWidthFraction;
        extendGlow = extendGlowFraction;
    }
}
