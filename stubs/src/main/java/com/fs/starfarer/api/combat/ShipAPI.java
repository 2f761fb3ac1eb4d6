package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host game's ship in combat: hull, armor, flux, shield, captain, fleet member,
 * variant and stats, weapons, custom data and listeners. What the engine decides (alive, hulk,
 * phased) is set by its caller.
 */
public class ShipAPI extends CombatEntityAPI {
    public enum HullSize { DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

    private final String id;
    private final ShipVariantAPI variant;
    private final MutableShipStatsAPI stats;
    private float hitpoints;
    public float maxHitpoints = 1000f;
    /**
     * Every ship gets the same 4 by 4 grid of 100 per cell, where a game ship's grid comes from
     * its hull.
     */
    public ArmorGridAPI armorGrid = new ArmorGridAPI(4, 4, 100f);
    private final FluxTrackerAPI fluxTracker = new FluxTrackerAPI();
    public ShieldAPI shield;
    public PersonAPI captain;
    public FleetMemberAPI fleetMember;
    private final ShipEngineControllerAPI engineController = new ShipEngineControllerAPI();
    private final List<WeaponAPI> weapons = new ArrayList<>();
    private final Map<String, Object> customData = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    public boolean alive = true, hulk, phased;

    public ShipAPI(String id, ShipVariantAPI variant) {
        this.id = id;
        this.variant = variant;
        this.stats = new MutableShipStatsAPI(variant);
        // Hitpoints start at 1000 whatever the hull, where a game ship starts at its hull's value.
        this.hitpoints = maxHitpoints;
    }

    public String getId() { return id; }
    public ShipVariantAPI getVariant() { return variant; }
    public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }
    public MutableShipStatsAPI getMutableStats() { return stats; }
    public float getHitpoints() { return hitpoints; }
    public void setHitpoints(float hitpoints) { this.hitpoints = hitpoints; }
    public float getMaxHitpoints() { return maxHitpoints; }
    public ArmorGridAPI getArmorGrid() { return armorGrid; }
    public FluxTrackerAPI getFluxTracker() { return fluxTracker; }
    public float getCurrFlux() { return fluxTracker.getCurrFlux(); }
    public ShieldAPI getShield() { return shield; }
    public PersonAPI getCaptain() { return captain; }
    public FleetMemberAPI getFleetMember() { return fleetMember; }
    public ShipEngineControllerAPI getEngineController() { return engineController; }
    public List<WeaponAPI> getAllWeapons() { return weapons; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(String key, Object data) { customData.put(key, data); }
    public boolean isAlive() { return alive; }
    public boolean isHulk() { return hulk; }
    public boolean isPhased() { return phased; }

    public void addListener(Object listener) { listeners.add(listener); }
    public <T> List<T> getListeners(Class<T> c) {
        List<T> result = new ArrayList<>();
        for (Object listener : listeners) if (c.isInstance(listener)) result.add(c.cast(listener));
        return result;
    }
    public boolean hasListenerOfClass(Class<?> c) { return !getListeners(c).isEmpty(); }
}
