/*
 * Builds a fixed star system in the campaign sector: one blue giant, three planets owned by the
 * SHKJ_6636 faction that each carry a populated market, plus a comm relay and a nav buoy, then
 * hyperspace jump points. generate does every step in one pass. Each planet goes through the same
 * sequence: place the planet, set its faction, build lists of condition and industry ids, create
 * the market through MagicCampaign.addSimpleMarket, add the extra industries, and finally register
 * the market with the sector economy.
 */
package data.world.system;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.magiclib.util.MagicCampaign;

public class qsmx_TerminusPoint {
    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("TerminusPoint");
        // Places the system at a fixed hyperspace location. The other system in this package sits
        // at (-53400, -39000), about 2441 units away (dx 1400, dy 2000).
        system.getLocation().set(-52000F, -41000F);
        PlanetAPI star=system.initStar("Terminus",
                "star_blue_giant", 600f, 550, 3f, 0.75f, 1f);
        // The starting orbit angle is drawn from 0 to 359 degrees, so each new sector starts Forge
        // at a different point of its 2300-unit, 90-day orbit. The other two planets start the
        // same way.
        PlanetAPI qsmx_tp_p1=system.addPlanet("qsmx_tp_p1", star, "Forge",
                "lava", MathUtils.getRandomNumberInRange(0f,359f), 250f, 2300f, 90f);
        // The faction has to be set before the market is built, because the market's owner is read
        // back from the planet through getFaction().getId().
        qsmx_tp_p1.setFaction("SHKJ_6636");
        List conditions = new ArrayList();
        conditions.add("population_6");
        conditions.add("very_hot");
        conditions.add("ore_rich");
        conditions.add("rare_ore_rich");
        List industries = new ArrayList();
        industries.add("population");
        industries.add("starfortress_high");
        industries.add("heavybatteries");
        industries.add("waystation");
        industries.add("mining");
        industries.add("refining");
        industries.add("spaceport");
        // The size argument of 6 matches the population_6 condition. The boolean flags are
        // identical for every market in both systems, so a change to one set should be checked
        // against the others.
        MarketAPI qsmx_tp_p1market = MagicCampaign.addSimpleMarket(
                qsmx_tp_p1, "qsmx_tp_p1market", qsmx_tp_p1.getName(),
                6, qsmx_tp_p1.getFaction().getId(), false, false,
                conditions, industries, true, true,
                true, true, true, false);
        qsmx_tp_p1market.setPrimaryEntity(qsmx_tp_p1);
        // These industries are added on top of the ones addSimpleMarket built from the list, and
        // each call passes a one-element list with the industry id. Forge is the only planet in
        // either system that also gets highcommand.
        qsmx_tp_p1market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
        qsmx_tp_p1market.addIndustry("highcommand", Arrays.asList("cryoarithmetic_engine"));
        // Registration is the final step for each market and comes after all of its industries are
        // in place.
        Global.getSector().getEconomy().addMarket(qsmx_tp_p1market, true);


        // Secundus follows Forge's recipe with a longer industry list that adds patrolhq and
        // lightindustry but drops highcommand. It orbits at 3340 units with a 120-day period.
        PlanetAPI qsmx_tp_p2 =system.addPlanet("qsmx_tp_p2", star, "Terminus Point Secundus"
                , "rocky_metallic", MathUtils.getRandomNumberInRange(0f,359f), 150f, 3340f, 120f);
        qsmx_tp_p2.setFaction("SHKJ_6636");
        List conditions2 = new ArrayList();
        conditions2.add("population_6");
        conditions2.add("no_atmosphere");
        conditions2.add("ruins_scattered");
        conditions2.add("ore_rich");
        conditions2.add("rare_ore_rich");
        List industries2 = new ArrayList();
        industries2.add("population");
        industries2.add("starfortress_high");
        industries2.add("heavybatteries");
        industries2.add("patrolhq");
        industries2.add("lightindustry");
        industries2.add("waystation");
        industries2.add("mining");
        industries2.add("refining");
        industries2.add("spaceport");
        MarketAPI qsmx_tp_p2market = MagicCampaign.addSimpleMarket(
                qsmx_tp_p2, "qsmx_tp_p2market", qsmx_tp_p2.getName(),
                6, qsmx_tp_p2.getFaction().getId(), false, false,
                conditions2, industries2, true, true,
                true, true, true, false);
        qsmx_tp_p2market.setPrimaryEntity(qsmx_tp_p2);
        qsmx_tp_p2market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
        Global.getSector().getEconomy().addMarket(qsmx_tp_p2market, true);

        // Gloom orbits farthest out, at 4100 units, with a 400-day period, much slower than the
        // inner planets' 90 and 120 days.
        PlanetAPI qsmx_tp_p3 =system.addPlanet("qsmx_tp_p3", star, "Gloom"
                , "rocky_metallic", MathUtils.getRandomNumberInRange(0f,359f), 180f, 4100f, 400f);
        qsmx_tp_p3.setFaction("SHKJ_6636");
        List conditions3 = new ArrayList();
        conditions3.add("population_6");
        conditions3.add("no_atmosphere");
        conditions3.add("low_gravity");
        conditions3.add("ore_rich");
        conditions3.add("rare_ore_rich");
        List industries3 = new ArrayList();
        industries3.add("population");
        industries3.add("starfortress_high");
        industries3.add("heavybatteries");
        industries3.add("patrolhq");
        industries3.add("lightindustry");
        industries3.add("waystation");
        industries3.add("mining");
        industries3.add("refining");
        industries3.add("spaceport");
        MarketAPI qsmx_tp_p3market = MagicCampaign.addSimpleMarket(
                qsmx_tp_p3, "qsmx_tp_p3market", qsmx_tp_p3.getName(),
                6, qsmx_tp_p3.getFaction().getId(), false, false,
                conditions3, industries3, true, true,
                true, true, true, false);
        qsmx_tp_p3market.setPrimaryEntity(qsmx_tp_p3);
        qsmx_tp_p3market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
        Global.getSector().getEconomy().addMarket(qsmx_tp_p3market, true);

        // The display name is passed exactly as given. At 3800 units the relay's orbit lies
        // between Secundus (3340) and Gloom (4100).
        SectorEntityToken qsmx_tp_relay = system.addCustomEntity("TerminusPoint_relay", "通讯中继站",
                "comm_relay", "SHKJ_6636");
        qsmx_tp_relay.setCircularOrbitPointingDown(star, 185f, 3800f, 200f);

        SectorEntityToken TerminusPoint_beacon = system.addCustomEntity("TerminusPoint_beacon", "导航信标",
                "nav_buoy", "SHKJ_6636");
        // The buoy sits at 6000 units, outside every planet orbit, and uses a plain circular orbit
        // rather than the pointing-down variant the relay uses.
        TerminusPoint_beacon.setCircularOrbit(star, 155f, 6000f, 300f);

        // Jump points are generated only after every body exists, and
        // MagicCampaign.hyperspaceCleanup then runs on the finished system.
        system.autogenerateHyperspaceJumpPoints(true, true);
        MagicCampaign.hyperspaceCleanup(system);
    }
}
