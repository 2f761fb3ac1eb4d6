package launcher;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import exerelin.campaign.SectorManager;

/**
 * Does the host game's part in starting a new game, and no more: reads modPlugin from
 * mod_info.json, makes that class by name, sets up a sector with a player fleet and the factions
 * the mod names, calls onNewGame then onNewGameAfterEconomyLoad, and prints what was made.
 * Options: --nexerelin (that mod enabled), --corvus (Nexerelin's Corvus mode).
 */
public class Launcher {
    public static final String[] FACTIONS = {"player", "SHKJ_6636", "SHKJ_6636_shadow", "pirates", "hegemony", "tritachyon",
            "independent", "persean", "luddic_church", "luddic_path", "sindrian_diktat", "derelict", "remnant"};

    public static SectorAPI newGame(String modInfoPath, boolean nexerelin, boolean corvusMode) throws Exception {
        SettingsAPI settings = new SettingsAPI();
        if (nexerelin) settings.getModManager().enabled.add("nexerelin");
        Global.setSettings(settings);
        SectorManager.getManager().setCorvusMode(corvusMode);
        SectorAPI sector = new SectorAPI();
        for (String id : FACTIONS) sector.addFaction(id);
        sector.setPlayerFleet(new CampaignFleetAPI("player", "Player Fleet"));
        Global.setSector(sector);

        String modInfo = new String(Files.readAllBytes(Paths.get(modInfoPath)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"modPlugin\"\\s*:\\s*\"([^\"]+)\"").matcher(modInfo);
        if (!m.find()) throw new IllegalStateException(modInfoPath + " names no modPlugin");
        BaseModPlugin plugin = (BaseModPlugin) Class.forName(m.group(1)).getDeclaredConstructor().newInstance();
        plugin.onNewGame();
        plugin.onNewGameAfterEconomyLoad();
        return sector;
    }

    public static void main(String[] args) throws Exception {
        List<String> options = new ArrayList<>();
        for (String arg : args) options.add(arg);
        print(newGame("mod_info.json", options.contains("--nexerelin"), options.contains("--corvus")), System.out);
    }

    private static String orbit(SectorEntityToken e) {
        return e.getOrbitFocus() == null ? "at (" + (int) e.getLocation().x + ", " + (int) e.getLocation().y + ")"
                : "orbits " + e.getOrbitFocus().getId() + " at " + (int) e.getCircularOrbitRadius();
    }

    public static void print(SectorAPI sector, PrintStream out) {
        for (StarSystemAPI system : sector.getStarSystems()) {
            out.println("System " + system.getName() + " at (" + (int) system.getLocation().x + ", " + (int) system.getLocation().y + ")");
            for (SectorEntityToken e : system.getAllEntities()) {
                String kind = e instanceof CampaignTerrainAPI ? "terrain"
                        : e == system.getStar() || e == system.getSecondary() || e == system.getTertiary() ? "star"
                        : e instanceof PlanetAPI ? "planet" : "entity";
                String type = e instanceof PlanetAPI ? ((PlanetAPI) e).getTypeId() : e.getCustomEntityType();
                out.println("  " + kind + " " + e.getId() + " \"" + e.getName() + "\" " + type
                        + (e.getFactionId() == null ? "" : " [" + e.getFactionId() + "]") + ", " + orbit(e));
            }
        }
        for (MarketAPI market : sector.getEconomy().getMarketsCopy()) {
            out.println("Market " + market.getId() + " \"" + market.getName() + "\" on " + market.getPrimaryEntity().getId()
                    + ", size " + market.getSize() + ", faction " + market.getFactionId());
            out.println("  conditions: " + String.join(", ", market.getConditions()));
            List<String> industries = new ArrayList<>();
            for (Industry i : market.getIndustries()) {
                industries.add(i.getId() + (i.getSpecialItem() == null ? "" : " (" + i.getSpecialItem().getId() + ")"));
            }
            out.println("  industries: " + String.join(", ", industries));
            List<String> submarkets = new ArrayList<>();
            for (SubmarketAPI s : market.getSubmarketsCopy()) submarkets.add(s.getSpecId());
            out.println("  submarkets: " + String.join(", ", submarkets));
            for (PersonAPI p : market.getPeopleCopy()) {
                out.println("  person " + p.getId() + " " + p.name.getFullName() + ", " + p.postId + (p == market.getAdmin() ? " (admin)" : ""));
            }
        }
        FactionAPI shkj = sector.getFaction("SHKJ_6636");
        for (FactionAPI f : sector.getAllFactions()) {
            if (f != shkj) out.println("SHKJ_6636 -> " + f.getId() + ": " + shkj.getRelationshipLevel(f));
        }
        for (String key : sector.getMemoryWithoutUpdate().getKeys()) {
            out.println("memory " + key + " = " + sector.getMemoryWithoutUpdate().get(key));
        }
    }
}
