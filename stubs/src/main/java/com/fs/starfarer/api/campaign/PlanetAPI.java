package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's planet or star: a type and a radius. */
public class PlanetAPI extends SectorEntityToken {
    private final String typeId;
    private final float radius;

    public PlanetAPI(String id, String name, String typeId, float radius) {
        super(id, name, null, null);
        this.typeId = typeId;
        this.radius = radius;
    }

    public String getTypeId() { return typeId; }
    public float getRadius() { return radius; }
}
