package com.fs.starfarer.api.util;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.awt.Color;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the host game's helpers that the mod calls: rule tokens, geometry, numbers, colours. */
public class Misc {
    /** A rule parameter as written in the rule. */
    public static class Token {
        public final String string;

        public Token(String string) { this.string = string; }

        /**
         * The memory map is ignored and the text is returned as written, whereas the game's token
         * resolves a $variable from memory.
         */
        public String getString(Map<String, MemoryAPI> memoryMap) { return string; }
    }

    public static float getDistance(Vector2f from, Vector2f to) {
        return (float) Math.hypot(to.x - from.x, to.y - from.y);
    }

    public static Vector2f getPointWithinRadius(Vector2f from, float radius) {
        double angle = Math.random() * Math.PI * 2;
        float r = radius * (float) Math.sqrt(Math.random());
        return new Vector2f(from.x + (float) Math.cos(angle) * r, from.y + (float) Math.sin(angle) * r);
    }

    /** Rounded, with digit grouping: 1234.6 gives "1,235". */
    public static String getWithDGS(float value) { return String.format(Locale.US, "%,d", Math.round(value)); }

    public static String getRoundedValue(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.2f", value);
    }

    public static String ucFirst(String text) {
        return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static Color getHighlightColor() { return new Color(255, 200, 0); }
    public static Color getPositiveHighlightColor() { return new Color(120, 255, 120); }
    public static Color getNegativeHighlightColor() { return new Color(255, 80, 80); }
    public static Color getGrayColor() { return Color.GRAY; }
}
