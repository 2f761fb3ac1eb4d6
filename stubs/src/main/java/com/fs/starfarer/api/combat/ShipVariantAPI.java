package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the host game's ship variant: its hull, hull mods (with perma-mods and S-mods among
 * them) and fighter wings by bay.
 */
public class ShipVariantAPI {
    private final String hullVariantId;
    private final ShipHullSpecAPI hullSpec;
    private final Set<String> hullMods = new LinkedHashSet<>();
    private final Set<String> permaMods = new LinkedHashSet<>();
    private final Set<String> sMods = new LinkedHashSet<>();
    private final List<String> wings = new ArrayList<>();

    public ShipVariantAPI(String hullVariantId, ShipHullSpecAPI hullSpec) {
        this.hullVariantId = hullVariantId;
        this.hullSpec = hullSpec;
    }

    public ShipVariantAPI clone() {
        ShipVariantAPI copy = new ShipVariantAPI(hullVariantId, hullSpec);
        copy.hullMods.addAll(hullMods);
        copy.permaMods.addAll(permaMods);
        copy.sMods.addAll(sMods);
        copy.wings.addAll(wings);
        return copy;
    }

    public String getHullVariantId() { return hullVariantId; }
    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public ShipAPI.HullSize getHullSize() { return hullSpec.getHullSize(); }
    public String getFullDesignationWithHullNameForShip() { return hullSpec.getHullName() + " (" + hullVariantId + ")"; }

    public Set<String> getHullMods() { return hullMods; }
    public Set<String> getPermaMods() { return permaMods; }
    public Set<String> getSMods() { return sMods; }
    public boolean hasHullMod(String id) { return hullMods.contains(id); }
    public void addMod(String id) { hullMods.add(id); }
    /** A perma-mod stays until removePermaMod. */
    public void removeMod(String id) { if (!permaMods.contains(id)) hullMods.remove(id); }
    public void addPermaMod(String id, boolean isSMod) {
        hullMods.add(id);
        permaMods.add(id);
        if (isSMod) sMods.add(id);
    }
    public void removePermaMod(String id) {
        permaMods.remove(id);
        sMods.remove(id);
        hullMods.remove(id);
    }

    /** The wing ids by bay; the live list. */
    public List<String> getWings() { return wings; }
    public String getWingId(int index) { return wings.get(index); }
    public FighterWingSpecAPI getWing(int index) { return Global.getSettings().getFighterWingSpec(wings.get(index)); }
}
