package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host game's base industry: demand and supply per commodity, and the shortfalls
 * worked out from what its market has of each commodity.
 */
public class BaseIndustry implements Industry {
    protected String id;
    protected MarketAPI market;
    protected final Map<String, Integer> demand = new LinkedHashMap<>();
    protected final Map<String, Integer> supply = new LinkedHashMap<>();
    private SpecialItemData specialItem;
    private boolean disrupted;

    public void init(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
    }

    public String getId() { return id; }
    public IndustrySpecAPI getSpec() { return Global.getSettings().getIndustrySpec(id); }
    public SpecialItemData getSpecialItem() { return specialItem; }
    public void setSpecialItem(SpecialItemData item) { specialItem = item; }

    public void apply() { apply(true); }
    /** Demand and supply are set afresh on every apply. */
    public void apply(boolean withIncomeUpdate) {
        demand.clear();
        supply.clear();
    }
    public void unapply() {
        demand.clear();
        supply.clear();
    }

    protected void demand(String commodityId, int quantity) { demand.put(commodityId, quantity); }
    protected void supply(String commodityId, int quantity) { supply.put(commodityId, quantity); }
    public int getDemand(String commodityId) { return demand.getOrDefault(commodityId, 0); }
    public int getSupply(String commodityId) { return supply.getOrDefault(commodityId, 0); }

    /** The smallest share of demand met among the commodities named, from 0 to 1. */
    protected float getDeficitMult(String... commodities) {
        float mult = 1f;
        for (String c : commodities) {
            int needed = getDemand(c);
            if (needed > 0) mult = Math.min(mult, Math.min(1f, market.getCommodityAvailable(c) / needed));
        }
        return Math.max(0f, mult);
    }

    /** The commodity most short, and by how much. */
    protected Pair<String, Integer> getMaxDeficit(String... commodities) {
        Pair<String, Integer> max = new Pair<>(commodities.length > 0 ? commodities[0] : null, 0);
        for (String c : commodities) {
            int needed = getDemand(c);
            int shortfall = Math.round(needed - Math.min(needed, market.getCommodityAvailable(c)));
            if (shortfall > max.two) max = new Pair<>(c, shortfall);
        }
        return max;
    }

    protected void applyDeficitToProduction(int index, Pair<String, Integer> deficit, String... commodities) {
        for (String c : commodities) {
            if (supply.containsKey(c)) supply.put(c, Math.max(0, supply.get(c) - deficit.two));
        }
    }

    protected String getNameForModifier() { return getSpec().getName(); }

    /** The host's tooltip: the parts after the demand section. */
    public void createTooltip(IndustryTooltipMode mode, TooltipMakerAPI tooltip, boolean expanded) {
        addPostDemandSection(tooltip, !demand.isEmpty(), mode);
    }
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {}

    public boolean isAvailableToBuild() { return true; }
    public boolean showWhenUnavailable() { return true; }
    /** Handed in by the caller, as the host's events would disrupt it. */
    public void setDisrupted(float days) { disrupted = days > 0; }
    /** A disrupted industry does not work. */
    public boolean isFunctional() { return !disrupted; }
    public String getUnavailableReason() { return "Can not be built"; }
}
