package com.fs.starfarer.api.impl.combat.threat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.util.FaderUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the host game's swarm of fragments around a ship: one swarm per entity in the
 * current combat, its fragments, the tags of its parameters, and a picker of fragments that
 * favours those nearest a point.
 */
public class RoilingSwarmEffect {
    private static final String KEY = "roiling_swarm_effects";

    public static class RoilingSwarmParams {
        public final Set<String> tags = new LinkedHashSet<>();
    }

    public static class SwarmMember {
        public final Vector2f loc;
        public final FaderUtil flash = new FaderUtil();
        public float recentlyPicked;

        public SwarmMember(Vector2f loc) { this.loc = loc; }

        public void flash() { flash.forceIn(); }
        public void setRecentlyPicked(float time) { recentlyPicked = time; }
    }

    private final CombatEntityAPI attachedTo;
    private final RoilingSwarmParams params;
    public final List<SwarmMember> members = new ArrayList<>();

    public RoilingSwarmEffect(CombatEntityAPI attachedTo, RoilingSwarmParams params) {
        this.attachedTo = attachedTo;
        this.params = params;
        swarms().put(attachedTo, this);
    }

    @SuppressWarnings("unchecked")
    private static Map<CombatEntityAPI, RoilingSwarmEffect> swarms() {
        return (Map<CombatEntityAPI, RoilingSwarmEffect>) Global.getCombatEngine().getCustomData().computeIfAbsent(KEY, k -> new HashMap<>());
    }

    public static RoilingSwarmEffect getSwarmFor(CombatEntityAPI entity) { return swarms().get(entity); }

    public CombatEntityAPI getAttachedTo() { return attachedTo; }
    public RoilingSwarmParams getParams() { return params; }
    public int getNumActiveMembers() { return members.size(); }

    /** Weight falls with distance from the point; flashing or recently picked fragments weigh a tenth. */
    public WeightedRandomPicker<SwarmMember> getPicker(boolean preferNonFlashing, boolean preferNonPicked, Vector2f towards) {
        WeightedRandomPicker<SwarmMember> picker = new WeightedRandomPicker<>();
        for (SwarmMember member : members) {
            float weight = 100f / (100f + Misc.getDistance(member.loc, towards));
            if (preferNonFlashing && member.flash.brightness > 0f) weight *= 0.1f;
            if (preferNonPicked && member.recentlyPicked > 0f) weight *= 0.1f;
            picker.add(member, weight);
        }
        return picker;
    }
}
