/*
 * Size defaults to SMALL here, whereas the game's spec takes it from weapon data.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the host game's weapon spec: id, size and tags. */
public class WeaponSpecAPI {
    private final String weaponId;
    public WeaponAPI.WeaponSize size = WeaponAPI.WeaponSize.SMALL;
    public final Set<String> tags = new HashSet<>();

    public WeaponSpecAPI(String weaponId) { this.weaponId = weaponId; }

    public String getWeaponId() { return weaponId; }
    public WeaponAPI.WeaponSize getSize() { return size; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
}
