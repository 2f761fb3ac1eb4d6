package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host game's mutable stat and stat bonus: a base value changed by flat,
 * percent and multiplier modifiers, each kept by source id.
 */
public class MutableStat {
    private float base;
    public final Map<String, Float> flatMods = new LinkedHashMap<>();
    public final Map<String, Float> percentMods = new LinkedHashMap<>();
    public final Map<String, Float> multMods = new LinkedHashMap<>();

    public MutableStat(float base) { this.base = base; }

    public void modifyFlat(String source, float value) { flatMods.put(source, value); }
    public void modifyFlat(String source, float value, String desc) { modifyFlat(source, value); }
    public void modifyPercent(String source, float value) { percentMods.put(source, value); }
    public void modifyMult(String source, float value) { multMods.put(source, value); }
    public void unmodifyFlat(String source) { flatMods.remove(source); }
    public void unmodify(String source) {
        flatMods.remove(source);
        percentMods.remove(source);
        multMods.remove(source);
    }
    /** base × (1 + percent / 100) + flat, all times the multipliers. */
    public float computeEffective(float baseValue) {
        float percent = 0f, flat = 0f, mult = 1f;
        for (float v : percentMods.values()) percent += v;
        for (float v : flatMods.values()) flat += v;
        for (float v : multMods.values()) mult *= v;
        return (baseValue * (1f + percent / 100f) + flat) * mult;
    }
    public float getModifiedValue() { return computeEffective(base); }
}
