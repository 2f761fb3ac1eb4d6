/*
 * Builds the CrimsonTechnologyCenter system around a black hole. It sets up a non-star centre,
 * adds the black hole and an event horizon terrain band, and places a small SHKJ_6636 station with
 * its own market in orbit. It then generates a random set of bodies around the hole and finishes
 * with a relay, a buoy and jump points.
 */
package data.world.system;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;

import java.util.ArrayList;
import java.util.List;

import org.magiclib.util.MagicCampaign;

public class qsmx_CrimsonTechnologyCenter
{
    public qsmx_CrimsonTechnologyCenter()
    {
    }

    public void generate(SectorAPI sector)
    {
        StarSystemAPI system = sector.createStarSystem("CrimsonTechnologyCenter");
        system.getLocation().set(-51500, -39000);

        system.initNonStarCenter();

        // Both sizes feed the black hole and the event horizon band, so changing blackHoleRadius
        // also resizes the band.
        float blackHoleCoronaSize = 450f;
        float blackHoleRadius = 100f;

        PlanetAPI blackhole = system.initStar("CrimsonTechnologyCenter", "black_hole", blackHoleRadius, blackHoleCoronaSize);

        // The band width is blackHoleRadius + 1400 = 1500, and its middle radius is half of that,
        // 750. The next three arguments are the wind burn level (-8), flare chance (0) and CR loss
        // multiplier (10). An orbit radius of 0 keeps the band centred on the hole.
        system.addTerrain("event_horizon", new StarCoronaTerrainPlugin.CoronaParams(blackHoleRadius + 1400, (blackHoleRadius + 1400) / 2f, blackhole, -8f, 0f, 10f)).setCircularOrbit(blackhole, 0, 0, 75);

        SectorEntityToken station = system.addCustomEntity(
                "qsmx_VoidObserver",
                "虚空观测者",
                "station_side00",
                "SHKJ_6636"
        );
        station.setCircularOrbitPointingDown(blackhole,300,1000,200);
        station.setInteractionImage("illustrations", "orbital");

        List<String> stationMarketConditions = new ArrayList<>();
        // population_3 agrees with the market size 3 passed below.
        stationMarketConditions.add("population_3");

        List<String> stationMarketIndustries = new ArrayList<>();
        stationMarketIndustries.add("population");
        stationMarketIndustries.add("spaceport");
        stationMarketIndustries.add("starfortress_high");
        stationMarketIndustries.add("waystation");

        MarketAPI stationMarket = MagicCampaign.addSimpleMarket(
                station,
                "qsmx_ctc_smarket",
                station.getName(),
                3,
                station.getFaction().getId(),
                false,
                false,
                stationMarketConditions,
                stationMarketIndustries,
                true,
                true,
                true,
                true,
                true,
                false
        );
        stationMarket.setPrimaryEntity(station);
        Global.getSector().getEconomy().addMarket(stationMarket, true);

        // Adds between 2 and 6 generated bodies around the black hole, starting at radius 1100, so
        // their number and kind vary between games.
        StarSystemGenerator.addOrbitingEntities(
                system,
                blackhole,
                StarAge.ANY,
                2,
                6,
                1100f,
                1,
                true,
                false);

        SectorEntityToken relay =  system.addCustomEntity("qsmx_CrimsonTechnologyCenter_relay","通讯中继站", "comm_relay", "SHKJ_6636");
        relay.setCircularOrbitPointingDown(blackhole, 185, 3800, 200);

        SectorEntityToken beacon =  system.addCustomEntity("qsmx_CrimsonTechnologyCenter_beacon","导航信标", "nav_buoy", "SHKJ_6636");
        beacon.setCircularOrbit(blackhole, 155, 6000, 300);

        // Runs after the generated bodies exist, so jump points account for them.
        system.autogenerateHyperspaceJumpPoints(true, true);
        MagicCampaign.hyperspaceCleanup(system);
    }
}
