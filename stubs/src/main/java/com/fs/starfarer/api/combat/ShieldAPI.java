package com.fs.starfarer.api.combat;

import java.awt.Color;

/** Stand-in for the host game's shield: radius, textures, rotation rates and inner colour. */
public class ShieldAPI {
    private float radius;
    public String innerTexture, ringTexture;
    public float innerRotationRate = 1f, ringRotationRate = 1f;
    public Color innerColor;

    public ShieldAPI(float radius) { this.radius = radius; }

    public float getRadius() { return radius; }
    public void setRadius(float radius, String innerSprite, String outerSprite) {
        this.radius = radius;
        innerTexture = innerSprite;
        ringTexture = outerSprite;
    }
    public void setInnerRotationRate(float rate) { innerRotationRate = rate; }
    public void setRingRotationRate(float rate) { ringRotationRate = rate; }
    /**
     * Null until a caller sets innerColor, where a game shield has its hull's colour.
     */
    public Color getInnerColor() { return innerColor; }
}
