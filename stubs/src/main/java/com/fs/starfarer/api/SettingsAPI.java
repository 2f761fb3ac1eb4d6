package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's settings: the enabled mods, the loaded variants and specs, sprites,
 * and the fleet size cap. The host fills the variants; a spec not yet known is made plain on first use.
 */
public class SettingsAPI {
    private final ModManagerAPI modManager = new ModManagerAPI();
    public final Map<String, ShipVariantAPI> variants = new HashMap<>();
    private final Map<String, WeaponSpecAPI> weaponSpecs = new HashMap<>();
    private final Map<String, FighterWingSpecAPI> wingSpecs = new HashMap<>();
    private final Map<String, IndustrySpecAPI> industrySpecs = new HashMap<>();
    private final Map<String, SpriteAPI> sprites = new HashMap<>();
    public int maxShipsInFleet = 30;

    public ModManagerAPI getModManager() { return modManager; }
    /** null for an id that no loaded variant has, as the host answers. */
    public ShipVariantAPI getVariant(String variantId) { return variants.get(variantId); }
    public int getMaxShipsInFleet() { return maxShipsInFleet; }
    public String getSpriteName(String category, String key) { return "graphics/" + category + "/" + key + ".png"; }
    public SpriteAPI getSprite(String category, String key) {
        return sprites.computeIfAbsent(getSpriteName(category, key), SpriteAPI::new);
    }
    public WeaponSpecAPI getWeaponSpec(String id) { return weaponSpecs.computeIfAbsent(id, WeaponSpecAPI::new); }
    public FighterWingSpecAPI getFighterWingSpec(String id) { return wingSpecs.computeIfAbsent(id, FighterWingSpecAPI::new); }
    public IndustrySpecAPI getIndustrySpec(String id) { return industrySpecs.computeIfAbsent(id, IndustrySpecAPI::new); }
}
