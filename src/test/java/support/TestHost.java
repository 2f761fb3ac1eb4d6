/*
 * Builds the host state tests need through static factories that write into Global. They make a
 * sector with the named factions and a player fleet, hull variants registered in the settings,
 * fleet members, dialogs, memory maps, script tokens and combat ships. The factories share that
 * global state, so call order matters. sector() replaces the settings, which drops variants
 * registered before it, and ship() adds to whichever engine combat() last installed.
 */
package support;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.ids.MemKeys;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sets up what the host would have: a sector with factions and a player fleet, variants, a dialog. */
public class TestHost {
    /**
     * The settings are replaced before the sector is made, so each call starts from a new settings
     * object as well as a new sector.
     */
    public static SectorAPI sector(String... factions) {
        Global.setSettings(new SettingsAPI());
        SectorAPI sector = new SectorAPI();
        for (String id : factions) sector.addFaction(id);
        sector.setPlayerFleet(new CampaignFleetAPI("player", "Player Fleet"));
        Global.setSector(sector);
        return sector;
    }

    /**
     * The hull gets the id with "_hull" appended and the given fleet points; the variant is stored
     * in the settings under its id, replacing any earlier one with that id.
     */
    public static ShipVariantAPI variant(String id, int fleetPoints) {
        ShipHullSpecAPI hull = new ShipHullSpecAPI(id + "_hull");
        hull.fleetPoints = fleetPoints;
        ShipVariantAPI variant = new ShipVariantAPI(id, hull);
        Global.getSettings().variants.put(id, variant);
        return variant;
    }

    /**
     * The member is made from a newly registered variant, so the given fleet points reach it
     * through the hull.
     */
    public static FleetMemberAPI addShip(CampaignFleetAPI fleet, String variantId, int fleetPoints) {
        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant(variantId, fleetPoints));
        fleet.getFleetData().addFleetMember(member);
        return member;
    }

    public static InteractionDialogAPI dialog(SectorEntityToken target) {
        InteractionDialogAPI dialog = new InteractionDialogAPI();
        dialog.setInteractionTarget(target);
        return dialog;
    }

    /**
     * Only the local memory key is filled, with the target's own memory.
     */
    public static Map<String, MemoryAPI> memoryMap(SectorEntityToken target) {
        Map<String, MemoryAPI> map = new HashMap<>();
        map.put(MemKeys.LOCAL, target.getMemoryWithoutUpdate());
        return map;
    }

    public static List<Misc.Token> params(String... values) {
        List<Misc.Token> tokens = new ArrayList<>();
        for (String v : values) tokens.add(new Misc.Token(v));
        return tokens;
    }

    /** A new combat with its own engine, as the host starts one. */
    public static CombatEngineAPI combat() {
        CombatEngineAPI engine = new CombatEngineAPI();
        Global.setCombatEngine(engine);
        return engine;
    }

    /** A ship of a new variant, in play in the current combat. */
    public static ShipAPI ship(String id) {
        // Each ship gets its own variant, named id plus "_variant" and worth 10 fleet points, and
        // joins the current engine's ships, so combat() must have run first.
        ShipAPI ship = new ShipAPI(id, variant(id + "_variant", 10));
        Global.getCombatEngine().getShips().add(ship);
        return ship;
    }

    /**
     * Reads the memory of the sector that sector() last set.
     */
    public static MemoryAPI memory() { return Global.getSector().getMemoryWithoutUpdate(); }
}
