package com.fs.starfarer.api.graphics;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host game's sprite: keeps each draw it was asked for (x, y, size, angle, colour). */
public class SpriteAPI {
    public static class Draw {
        public final float x, y, size, angle;
        public final Color color;

        Draw(float x, float y, float size, float angle, Color color) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.angle = angle;
            this.color = color;
        }
    }

    private float width, angle;
    private Color color = Color.WHITE;
    public boolean additiveBlend;
    public final List<Draw> draws = new ArrayList<>();

    public SpriteAPI(String name) {}

    /**
     * The height is dropped and each Draw keeps only the width, where the game's sprite keeps both
     * sizes.
     */
    public void setSize(float width, float height) { this.width = width; }
    public void setAngle(float angle) { this.angle = angle; }
    public void setColor(Color color) { this.color = color; }
    public void setAdditiveBlend() { additiveBlend = true; }
    public void renderAtCenter(float x, float y) { draws.add(new Draw(x, y, width, angle, color)); }
}
