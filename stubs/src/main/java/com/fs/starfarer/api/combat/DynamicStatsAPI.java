package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host game's dynamic stats: stat bonuses by id, made on first use. */
public class DynamicStatsAPI {
    private final Map<String, MutableStat> mods = new HashMap<>();

    public MutableStat getMod(String id) { return mods.computeIfAbsent(id, k -> new MutableStat(0f)); }
}
