package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Stand-in for the host game's star system: its hyperspace location, its stars, and every entity
 * (planets, stations, terrain, jump points) added to it.
 */
public class StarSystemAPI {
    private final String name;
    private final Vector2f location = new Vector2f();
    private final List<SectorEntityToken> entities = new ArrayList<>();
    private SectorEntityToken center;
    private PlanetAPI star, secondary, tertiary;

    public StarSystemAPI(String name) { this.name = name; }

    public String getName() { return name; }
    /** The system's location in hyperspace. */
    public Vector2f getLocation() { return location; }
    public List<SectorEntityToken> getAllEntities() { return entities; }
    public PlanetAPI getStar() { return star; }
    public PlanetAPI getSecondary() { return secondary; }
    public PlanetAPI getTertiary() { return tertiary; }
    public void setSecondary(PlanetAPI planet) { secondary = planet; }
    public void setTertiary(PlanetAPI planet) { tertiary = planet; }
    public SectorEntityToken getCenter() { return center != null ? center : star; }

    public void initNonStarCenter() {
        center = new SectorEntityToken(name + "_center", name, "center", null);
    }

    public PlanetAPI initStar(String id, String type, float radius, float coronaSize) {
        return initStar(id, type, radius, coronaSize, 0f, 0f, 1f);
    }

    /** Makes the central star at the origin with its corona terrain around it. */
    public PlanetAPI initStar(String id, String type, float radius, float coronaSize, float windBurnLevel, float flareProbability, float crLossMult) {
        star = new PlanetAPI(id, id, type, radius);
        entities.add(star);
        if (coronaSize > 0) {
            addTerrain("corona", new StarCoronaTerrainPlugin.CoronaParams(coronaSize, radius + coronaSize / 2f, star, windBurnLevel, flareProbability, crLossMult))
                    .setCircularOrbit(star, 0, 0, 100);
        }
        return star;
    }

    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) {
        SectorEntityToken entity = new SectorEntityToken(id, name != null ? name : type, type, factionId);
        entities.add(entity);
        return entity;
    }

    public PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays) {
        PlanetAPI planet = new PlanetAPI(id, name, type, radius);
        planet.setCircularOrbit(focus, angle, orbitRadius, orbitDays);
        entities.add(planet);
        return planet;
    }

    public SectorEntityToken addTerrain(String terrainId, Object params) {
        CampaignTerrainAPI terrain = new CampaignTerrainAPI(name + "_" + terrainId + "_" + entities.size(), terrainId, params);
        entities.add(terrain);
        return terrain;
    }

    /**
     * An entrance jump point halfway out and a fringe one past the outermost orbit, both around the
     * system's centre.
     */
    public void autogenerateHyperspaceJumpPoints(boolean generateEntrances, boolean generateFringeJumpPoint) {
        // Only these in-system jump points are made, at fixed angles, while the host game also
        // makes matching jump points in hyperspace and links them.
        float outer = 0f;
        for (SectorEntityToken entity : entities) outer = Math.max(outer, entity.getCircularOrbitRadius());
        if (generateEntrances) {
            addCustomEntity(name + "_jump_point", name + " Jump-point", "jump_point", null).setCircularOrbit(getCenter(), 60, outer / 2f, 60);
        }
        if (generateFringeJumpPoint) {
            addCustomEntity(name + "_fringe_jump_point", name + " Fringe Jump-point", "jump_point", null).setCircularOrbit(getCenter(), 240, outer + 1000f, 200);
        }
    }
}
