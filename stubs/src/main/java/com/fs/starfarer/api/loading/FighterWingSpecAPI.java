package com.fs.starfarer.api.loading;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the host game's fighter wing spec: id and tags. */
public class FighterWingSpecAPI {
    private final String id;
    public final Set<String> tags = new HashSet<>();

    public FighterWingSpecAPI(String id) { this.id = id; }

    public String getId() { return id; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
}
