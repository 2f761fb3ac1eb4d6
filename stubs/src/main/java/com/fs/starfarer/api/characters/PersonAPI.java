package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's person: id, name, portrait, faction, rank and post, skills, memory,
 * and whether it is a default captain or an AI core.
 */
public class PersonAPI {
    private String id;
    private final MemoryAPI memory = new MemoryAPI();
    public FullName name;
    public String portraitSprite, factionId, rankId, postId;
    /** Set for an AI core captain: the core's id. */
    public String aiCoreId;
    public boolean isDefault;
    public final Map<String, Float> skills = new HashMap<>();

    public PersonAPI(String id) { this.id = id; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isDefault() { return isDefault; }
    public boolean isAICore() { return aiCoreId != null; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
}
