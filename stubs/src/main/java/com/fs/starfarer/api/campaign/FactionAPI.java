package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host game's faction: relations, the ships and weapons it knows, its doctrine
 * and how it shows in the UI.
 */
public class FactionAPI {
    public enum ShipPickMode { ALL, PRIORITY_ONLY }

    private final String id;
    private final Map<String, RepLevel> relations = new HashMap<>();
    private final FactionDoctrineAPI doctrine = new FactionDoctrineAPI();
    /** Variant ids its fleets are built from. */
    public final List<String> knownShips = new ArrayList<>();
    public final List<String> knownWeapons = new ArrayList<>();
    public boolean showInIntelTab = true;

    public FactionAPI(String id) { this.id = id; }

    public String getId() { return id; }
    public void setRelationship(String factionId, RepLevel level) { relations.put(factionId, level); }
    public RepLevel getRelationshipLevel(String factionId) { return relations.getOrDefault(factionId, RepLevel.NEUTRAL); }
    public RepLevel getRelationshipLevel(FactionAPI faction) { return getRelationshipLevel(faction.getId()); }
    public boolean isShowInIntelTab() { return showInIntelTab; }
    public Color getBaseUIColor() { return Color.WHITE; }
    public String getLogo() { return "graphics/factions/" + id + ".png"; }
    public FactionDoctrineAPI getDoctrine() { return doctrine; }
}
