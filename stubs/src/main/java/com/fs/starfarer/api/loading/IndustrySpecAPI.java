package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the host game's industry spec: id, name, tags and plugin class (a plain industry unless data names one). */
public class IndustrySpecAPI {
    private final String id;
    public String name;
    public final Set<String> tags = new HashSet<>();
    public String pluginClass = BaseIndustry.class.getName();

    public IndustrySpecAPI(String id) {
        this.id = id;
        this.name = id;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
}
