/*
 * A plain class whose values a run writes straight into public fields and lists, where the game's
 * market is an interface whose values follow from its conditions, industries and modifiers.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host game's market: size, faction, stability, conditions, industries (with
 * their items), submarkets, people and admin, stats, and how much of each commodity it has.
 */
public class MarketAPI {
    private final String id;
    private final String name;
    private int size;
    private String factionId;
    private SectorEntityToken primaryEntity;
    private final List<String> conditions = new ArrayList<>();
    private final List<Industry> industries = new ArrayList<>();
    private final List<SubmarketAPI> submarkets = new ArrayList<>();
    private final List<PersonAPI> people = new ArrayList<>();
    private PersonAPI admin;
    private final MutableMarketStatsAPI stats = new MutableMarketStatsAPI();
    /** What the market has of each commodity, which its industries' demand is met from. */
    public final Map<String, Float> commodityAvailable = new HashMap<>();
    /**
     * Starts at a fixed 5 and changes only when a caller writes this field, where a game market's
     * stability is worked out from its modifiers.
     */
    public float stability = 5f;
    public boolean freePort, hidden, surveyed, playerOwned;

    public MarketAPI(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getSize() { return size; }
    public String getFactionId() { return factionId; }
    public void setFactionId(String factionId) { this.factionId = factionId; }
    public float getStabilityValue() { return stability; }
    public MutableMarketStatsAPI getStats() { return stats; }
    public SectorEntityToken getPrimaryEntity() { return primaryEntity; }
    public void setPrimaryEntity(SectorEntityToken entity) {
        primaryEntity = entity;
        entity.setMarket(this);
    }
    public void addCondition(String id) { conditions.add(id); }
    public List<String> getConditions() { return conditions; }

    public void addIndustry(String id) { addIndustry(id, null); }
    /**
     * The industry is its spec's plugin class. One already there is not added again; the first
     * listed item is installed in it.
     */
    public void addIndustry(String id, List<String> params) {
        BaseIndustry industry = (BaseIndustry) getIndustry(id);
        if (industry == null) {
            industry = (BaseIndustry) Global.getSettings().getInstanceOfScript(Global.getSettings().getIndustrySpec(id).pluginClass);
            industry.init(id, this);
            industries.add(industry);
        }
        if (params != null && !params.isEmpty()) industry.setSpecialItem(new SpecialItemData(params.get(0), null));
    }
    public Industry getIndustry(String id) {
        for (Industry industry : industries) if (industry.getId().equals(id)) return industry;
        return null;
    }
    public List<Industry> getIndustries() { return industries; }

    /** The submarket's plugin is the class its data names, or a plain one. */
    public void addSubmarket(String specId) {
        SubmarketAPI submarket = new SubmarketAPI(specId, this);
        submarket.plugin = (BaseSubmarketPlugin) Global.getSettings().getInstanceOfScript(
                Global.getSettings().submarketPlugins.getOrDefault(specId, BaseSubmarketPlugin.class.getName()));
        submarket.plugin.init(submarket);
        submarkets.add(submarket);
    }
    public List<SubmarketAPI> getSubmarketsCopy() { return new ArrayList<>(submarkets); }

    public void addPerson(PersonAPI person) { people.add(person); }
    public List<PersonAPI> getPeopleCopy() { return new ArrayList<>(people); }
    public PersonAPI getAdmin() { return admin; }
    public void setAdmin(PersonAPI admin) { this.admin = admin; }

    public float getCommodityAvailable(String commodityId) { return commodityAvailable.getOrDefault(commodityId, 0f); }
}
