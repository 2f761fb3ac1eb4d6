package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's settings: the enabled mods, the loaded variants and specs, sprites,
 * submarket plugins and the fleet size cap. The host fills the variants and loads the mods' data;
 * a spec not yet known is made plain on first use.
 */
public class SettingsAPI {
    private final ModManagerAPI modManager = new ModManagerAPI();
    public final Map<String, ShipVariantAPI> variants = new HashMap<>();
    private final Map<String, WeaponSpecAPI> weaponSpecs = new HashMap<>();
    private final Map<String, FighterWingSpecAPI> wingSpecs = new HashMap<>();
    private final Map<String, IndustrySpecAPI> industrySpecs = new HashMap<>();
    private final Map<String, SpriteAPI> sprites = new HashMap<>();
    /** Sprite file names by category and key, as the mods' settings.json declare them. */
    public final Map<String, Map<String, String>> graphics = new HashMap<>();
    /** Submarket plugin classes by submarket id, as the mods' submarkets.csv name them. */
    public final Map<String, String> submarketPlugins = new HashMap<>();
    public int maxShipsInFleet = 30;

    public ModManagerAPI getModManager() { return modManager; }
    /** null for an id that no loaded variant has, as the host answers. */
    public ShipVariantAPI getVariant(String variantId) { return variants.get(variantId); }
    public int getMaxShipsInFleet() { return maxShipsInFleet; }
    /** null for a sprite that nothing declared. */
    public String getSpriteName(String category, String key) { return graphics.getOrDefault(category, Collections.emptyMap()).get(key); }
    public SpriteAPI getSprite(String category, String key) {
        String name = getSpriteName(category, key);
        return name == null ? null : sprites.computeIfAbsent(name, SpriteAPI::new);
    }
    public WeaponSpecAPI getWeaponSpec(String id) { return weaponSpecs.computeIfAbsent(id, WeaponSpecAPI::new); }
    public FighterWingSpecAPI getFighterWingSpec(String id) { return wingSpecs.computeIfAbsent(id, FighterWingSpecAPI::new); }
    public IndustrySpecAPI getIndustrySpec(String id) { return industrySpecs.computeIfAbsent(id, IndustrySpecAPI::new); }
    /** A new instance of the class named, as the host makes the plugins that data names. */
    public Object getInstanceOfScript(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + className, e);
        }
    }
}
