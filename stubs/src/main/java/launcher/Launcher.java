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
import com.fs.starfarer.api.loading.IndustrySpecAPI;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import exerelin.campaign.SectorManager;
import org.json.JSONObject;

/**
 * Does the host game's part in starting a new game, and no more: loads the mod's data beside
 * mod_info.json, reads modPlugin from it, makes that class by name, sets up a sector with a player
 * fleet and the factions the mod names, calls onNewGame then onNewGameAfterEconomyLoad, and prints
 * what was made.
 * Options: --nexerelin (that mod enabled), --corvus (Nexerelin's Corvus mode).
 */
public class Launcher {
    /**
     * This is a fixed list of faction ids, whereas the game loads every faction defined in its own
     * data and in the enabled mods.
     */
    public static final String[] FACTIONS = {"player", "SHKJ_6636", "SHKJ_6636_shadow", "pirates", "hegemony", "tritachyon",
            "independent", "persean", "luddic_church", "luddic_path", "sindrian_diktat", "derelict", "remnant"};

    public static SectorAPI newGame(String modInfoPath, boolean nexerelin, boolean corvusMode) throws Exception {
        SettingsAPI settings = new SettingsAPI();
        if (nexerelin) settings.getModManager().enabled.add("nexerelin");
        Global.setSettings(settings);
        loadModData(settings, Paths.get(modInfoPath).toAbsolutePath().getParent());
        SectorManager.getManager().setCorvusMode(corvusMode);
        SectorAPI sector = new SectorAPI();
        for (String id : FACTIONS) sector.addFaction(id);
        sector.setPlayerFleet(new CampaignFleetAPI("player", "Player Fleet"));
        Global.setSector(sector);

        String modInfo = new String(Files.readAllBytes(Paths.get(modInfoPath)), StandardCharsets.UTF_8);
        // modPlugin is found with a pattern rather than by reading mod_info.json as JSON as the
        // game does, so it is found only as a plain quoted string value.
        Matcher m = Pattern.compile("\"modPlugin\"\\s*:\\s*\"([^\"]+)\"").matcher(modInfo);
        if (!m.find()) throw new IllegalStateException(modInfoPath + " names no modPlugin");
        BaseModPlugin plugin = (BaseModPlugin) settings.getInstanceOfScript(m.group(1));
        plugin.onNewGame();
        // Only these two hooks run. The game also calls onApplicationLoad beforehand,
        // onNewGameAfterProcGen between these two, and onNewGameAfterTimePass and onGameLoad
        // afterwards.
        plugin.onNewGameAfterEconomyLoad();
        return sector;
    }

    /**
     * Reads the mod's own data into the settings, as the host does at start-up: each industry's
     * plugin class and tags, each submarket's plugin class, and the sprites that settings.json declares.
     */
    public static void loadModData(SettingsAPI settings, Path modDir) throws IOException {
        // Only the mod's own CSV files and settings.json are read. The game merges these with its
        // core data and with the other enabled mods' files.
        for (Map<String, String> row : csv(modDir.resolve("data/campaign/industries.csv"))) {
            IndustrySpecAPI spec = settings.getIndustrySpec(row.get("id"));
            spec.pluginClass = row.get("plugin");
            for (String tag : row.get("tags").split(",")) if (!tag.trim().isEmpty()) spec.tags.add(tag.trim());
        }
        for (Map<String, String> row : csv(modDir.resolve("data/campaign/submarkets.csv"))) {
            settings.submarketPlugins.put(row.get("id"), row.get("plugin"));
        }
        JSONObject graphics = new JSONObject(new String(Files.readAllBytes(modDir.resolve("data/config/settings.json")),
                StandardCharsets.UTF_8)).getJSONObject("graphics");
        for (String category : graphics.keySet()) {
            JSONObject sprites = graphics.getJSONObject(category);
            for (String key : sprites.keySet()) {
                settings.graphics.computeIfAbsent(category, c -> new HashMap<>()).put(key, sprites.getString(key));
            }
        }
    }

    /** The rows after the header, by column name; a value in double quotes may hold commas. */
    private static List<Map<String, String>> csv(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] header = lines.get(0).split(",");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) continue;
            String[] values = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < header.length; i++) row.put(header[i].trim(), i < values.length ? values[i].replace("\"", "").trim() : "");
            rows.add(row);
        }
        return rows;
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
