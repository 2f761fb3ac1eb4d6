/*
 * Builds a second fixed star system about 2441 units from TerminusPoint: a red supergiant with an
 * orbital station market and one planet market, both owned by the SHKJ_6636 faction, plus a comm
 * relay and a nav buoy, then hyperspace jump points. generate uses the same per-market sequence as
 * qsmx_TerminusPoint: create the entity, build lists of condition and industry ids, make the
 * market with MagicCampaign.addSimpleMarket, add the extra industries, then register the market
 * with the sector economy.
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

public class qsmx_VoidOutpost {
    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("VoidOutpost");
        system.getLocation().set(-53400F, -39000F);
        PlanetAPI star=system.initStar("VoidOutpost",
                "star_red_supergiant", 800f, 450, 4f, 0.4f, 1f);

        // The station takes its faction from this addCustomEntity call rather than from
        // setFaction, and the market reads that faction id below. Its 1600-unit orbit is twice the
        // star's 800-unit radius.
        SectorEntityToken qsmx_VoidHub = system.addCustomEntity("qsmx_VoidHub", "VoidHub",
                "station_side00", "SHKJ_6636");
        qsmx_VoidHub.setCircularOrbitPointingDown(star, 300f, 1600f, 200f);
        // The station market is the smallest one here: size 3, a population_3 condition, and four
        // industries with no mining, refining or heavybatteries.
        List sconditions = new ArrayList();
        sconditions.add("population_3");
        List sindustries = new ArrayList();
        sindustries.add("population");
        sindustries.add("starfortress_high");
        sindustries.add("waystation");
        sindustries.add("spaceport");
        MarketAPI qsmx_vo_smarket = MagicCampaign.addSimpleMarket(
                qsmx_VoidHub, "qsmx_vo_smarket", qsmx_VoidHub.getName(),
                3, qsmx_VoidHub.getFaction().getId(), false, false,
                sconditions, sindustries, true, true,
                true, true, true, false);
        qsmx_vo_smarket.setPrimaryEntity(qsmx_VoidHub);
        Global.getSector().getEconomy().addMarket(qsmx_vo_smarket, true);

        // Verge copies the condition and industry lists of Terminus Point Secundus. It orbits at
        // 2200 units with a 120-day period, starting from a random angle between 0 and 359
        // degrees.
        PlanetAPI qsmx_vo_p2 =system.addPlanet("qsmx_vo_p2", star, "Verge"
                , "rocky_metallic", MathUtils.getRandomNumberInRange(0f,359f), 150f, 2200f, 120f);
        qsmx_vo_p2.setFaction("SHKJ_6636");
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
        MarketAPI qsmx_vo_p2market = MagicCampaign.addSimpleMarket(
                qsmx_vo_p2, "qsmx_vo_p2market", qsmx_vo_p2.getName(),
                6, qsmx_vo_p2.getFaction().getId(), false, false,
                conditions2, industries2, true, true,
                true, true, true, false);
        qsmx_vo_p2market.setPrimaryEntity(qsmx_vo_p2);
        // Only the planet market gets orbitalworks with its one-element list; the station market
        // receives no extra industries.
        qsmx_vo_p2market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
        Global.getSector().getEconomy().addMarket(qsmx_vo_p2market, true);

        // The relay and buoy reuse TerminusPoint's angles, radii and periods, at 3800 and 6000
        // units, so both orbit outside Verge's 2200-unit orbit.
        SectorEntityToken qsmx_VoidOutpost_relay = system.addCustomEntity("qsmx_VoidOutpost_relay", "通讯中继站",
                "comm_relay", "SHKJ_6636");
        qsmx_VoidOutpost_relay.setCircularOrbitPointingDown(star, 185f, 3800f, 200f);

        SectorEntityToken qsmx_VoidOutpost_beacon = system.addCustomEntity("qsmx_VoidOutpost_beacon", "导航信标",
                "nav_buoy", "SHKJ_6636");
        qsmx_VoidOutpost_beacon.setCircularOrbit(star, 155f, 6000f, 300f);


        // Jump points and the MagicCampaign.hyperspaceCleanup call come last, once every entity in
        // the system has been placed.
        system.autogenerateHyperspaceJumpPoints(true, true);
        MagicCampaign.hyperspaceCleanup(system);
    }
}
