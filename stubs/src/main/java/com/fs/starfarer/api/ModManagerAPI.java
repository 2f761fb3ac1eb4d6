package com.fs.starfarer.api;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the host game's mod manager: the ids of the enabled mods. */
public class ModManagerAPI {
    public final Set<String> enabled = new HashSet<>();

    public boolean isModEnabled(String id) { return enabled.contains(id); }
}
