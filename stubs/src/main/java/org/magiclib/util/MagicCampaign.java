package org.magiclib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;

/** Stand-in for the MagicLib library mod's campaign helpers, written from the mod's calls. */
public class MagicCampaign {
    /** Hyperspace terrain this close to a system's location is cleared away. */
    public static final float CLEANUP_RADIUS = 1500f;

    /**
     * A market on the entity, of the entity's faction, with the conditions, industries and chosen
     * submarkets. The caller registers it with the economy.
     */
    public static MarketAPI addSimpleMarket(SectorEntityToken carryingEntity, String id, String name, int size, String factionId,
                                            boolean isFreePort, boolean isHidden, List<String> conditions, List<String> industries,
                                            boolean hasStorage, boolean hasOpenMarket, boolean hasMilitaryMarket, boolean hasBlackMarket,
                                            boolean isSurveyed, boolean isPlayerOwned) {
        MarketAPI market = new MarketAPI(id, name, size);
        market.setFactionId(factionId);
        market.freePort = isFreePort;
        market.hidden = isHidden;
        market.surveyed = isSurveyed;
        market.playerOwned = isPlayerOwned;
        for (String condition : conditions) market.addCondition(condition);
        for (String industry : industries) market.addIndustry(industry);
        if (hasStorage) market.addSubmarket("storage");
        if (hasOpenMarket) market.addSubmarket("open_market");
        if (hasMilitaryMarket) market.addSubmarket("generic_military");
        if (hasBlackMarket) market.addSubmarket("black_market");
        carryingEntity.setFaction(factionId);
        market.setPrimaryEntity(carryingEntity);
        return market;
    }

    /** A person of the faction added to the market's people, and made its admin when asked. */
    public static PersonAPI addCustomPerson(MarketAPI market, String firstName, String lastName, String portraitId, FullName.Gender gender,
                                            String factionId, String rankId, String postId, boolean isMarketAdmin,
                                            int industrialPlanningLevel, int commScreenPosition) {
        PersonAPI person = new PersonAPI(market.getId() + "_person_" + market.getPeopleCopy().size());
        person.name = new FullName(firstName, lastName, gender);
        person.portraitSprite = Global.getSettings().getSpriteName("characters", portraitId);
        person.factionId = factionId;
        person.rankId = rankId;
        person.postId = postId;
        if (industrialPlanningLevel > 0) person.skills.put("industrial_planning", (float) industrialPlanningLevel);
        market.addPerson(person);
        if (isMarketAdmin) market.setAdmin(person);
        return person;
    }

    /** Clears the hyperspace terrain around the system's location. */
    public static void hyperspaceCleanup(StarSystemAPI system) {
        Global.getSector().hyperspaceTerrain.removeIf(t -> Misc.getDistance(t.getLocation(), system.getLocation()) < CLEANUP_RADIUS);
    }
}
