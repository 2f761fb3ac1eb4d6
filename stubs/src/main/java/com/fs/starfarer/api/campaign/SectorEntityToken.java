package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the host game's campaign entity: id, name, type, faction, location, circular orbit,
 * memory, market and the person the player is talking to.
 */
public class SectorEntityToken {
    private final String id;
    private String name;
    private final String customEntityType;
    private String factionId;
    private final Vector2f location = new Vector2f();
    private final MemoryAPI memory = new MemoryAPI();
    private SectorEntityToken orbitFocus;
    private float orbitRadius;
    private MarketAPI market;
    private PersonAPI activePerson;
    public String interactionImage;

    public SectorEntityToken(String id, String name, String customEntityType, String factionId) {
        this.id = id;
        this.name = name;
        this.customEntityType = customEntityType;
        this.factionId = factionId;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCustomEntityType() { return customEntityType; }
    public String getFactionId() { return factionId; }
    public FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public Vector2f getLocation() { return location; }
    public void setLocation(float x, float y) { location.set(x, y); }
    /** Places the entity on its orbit at the start angle, in degrees. */
    public void setCircularOrbit(SectorEntityToken focus, float angle, float radius, float days) {
        orbitFocus = focus;
        orbitRadius = radius;
        double a = Math.toRadians(angle);
        location.set(focus.getLocation().x + (float) Math.cos(a) * radius, focus.getLocation().y + (float) Math.sin(a) * radius);
    }
    /**
     * Same as a plain orbit here, while the host also turns the entity to face its focus.
     */
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float radius, float days) {
        setCircularOrbit(focus, angle, radius, days);
    }
    public SectorEntityToken getOrbitFocus() { return orbitFocus; }
    public float getCircularOrbitRadius() { return orbitRadius; }
    public void setInteractionImage(String category, String key) { interactionImage = category + "/" + key; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public MarketAPI getMarket() { return market; }
    public void setMarket(MarketAPI market) { this.market = market; }
    public PersonAPI getActivePerson() { return activePerson; }
    public void setActivePerson(PersonAPI person) { activePerson = person; }
}
