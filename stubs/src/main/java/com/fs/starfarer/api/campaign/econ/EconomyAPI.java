package com.fs.starfarer.api.campaign.econ;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host game's economy: the registered markets by id. */
public class EconomyAPI {
    private final Map<String, MarketAPI> markets = new LinkedHashMap<>();

    public void addMarket(MarketAPI market, boolean withJunkAndChatter) { markets.put(market.getId(), market); }
    public MarketAPI getMarket(String id) { return markets.get(id); }
    public List<MarketAPI> getMarketsCopy() { return new ArrayList<>(markets.values()); }
}
