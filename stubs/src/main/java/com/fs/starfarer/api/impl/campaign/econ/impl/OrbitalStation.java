package com.fs.starfarer.api.impl.campaign.econ.impl;

/** Stand-in for the host game's orbital station industry: it needs a spaceport on the market. */
public class OrbitalStation extends BaseIndustry {
    @Override
    public boolean isAvailableToBuild() {
        return market.getIndustry("spaceport") != null || market.getIndustry("megaport") != null;
    }

    @Override
    public String getUnavailableReason() { return "Requires a spaceport"; }
}
