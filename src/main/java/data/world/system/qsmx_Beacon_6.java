/*
 * Builds the Beacon-6 star system when generate is called: a yellow star at a fixed sector
 * position, three planets owned by faction SHKJ_6636 that each get a market, then a comm relay, a
 * nav buoy and hyperspace jump points. Every planet goes through the same steps in order: add the
 * body, set its faction, fill the condition and industry lists, build the market from them, attach
 * extra industries, and register the market with the economy. No fields are kept, and all state
 * lives in the sector objects it creates.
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

public class qsmx_Beacon_6
{
	public qsmx_Beacon_6()
	{
	}
	
	/**
	 * The system is created on the sector argument, but the markets are added to
	 * Global.getSector()'s economy, so both must be the same sector for the system and its markets
	 * to belong together.
	 */
	public void generate(SectorAPI sector)  {
		StarSystemAPI system = sector.createStarSystem("Beacon-6");
		system.getLocation().set(-53000, -40500);
		PlanetAPI star = system.initStar("Beacon-6", "star_yellow", 600, 550, 3, 0.75f, 1f); // generates the star
		//ADDING PLANETS IN THE STAR SYSTEM
        PlanetAPI qsmx_b6_p1 = system.addPlanet("qsmx_b6_p1", star, "Beacon-6 Prime", "lava", MathUtils.getRandomNumberInRange(0f, 359f), 250, 1800, 90f); 
        // The faction must be set before the market is built, because the market's faction id is
        // read back from the planet.
        qsmx_b6_p1.setFaction("SHKJ_6636");
        List<String> planetConditions1 = new ArrayList<>();
		planetConditions1.add("population_6");
		planetConditions1.add("very_hot");
		planetConditions1.add("ore_rich");
		planetConditions1.add("rare_ore_rich");
		List<String> planetIndustries1 = new ArrayList<>();
		planetIndustries1.add("population");
		planetIndustries1.add("starfortress_high");
		planetIndustries1.add("heavybatteries");
		planetIndustries1.add("waystation");
		planetIndustries1.add("mining");
		planetIndustries1.add("refining");
		planetIndustries1.add("spaceport");
		// Size 6 agrees with the population_6 condition in the list, and the market takes its name
		// from the planet; the boolean flags are the same for every market in these systems.
		MarketAPI qsmx_b6_p1_market = MagicCampaign.addSimpleMarket(qsmx_b6_p1, "qsmx_b6_p1market", qsmx_b6_p1.getName(), 6, qsmx_b6_p1.getFaction().getId(), false, false, planetConditions1, planetIndustries1, true, true, true, true, true, false);
		qsmx_b6_p1_market.setPrimaryEntity(qsmx_b6_p1);
		// Orbital works and high command are added after the market exists, each with a one-item
		// argument list, rather than through planetIndustries1.
		qsmx_b6_p1_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		qsmx_b6_p1_market.addIndustry("highcommand", Arrays.asList("cryoarithmetic_engine"));
		Global.getSector().getEconomy().addMarket(qsmx_b6_p1_market, true);
        
		
        // Elegy orbits at 2800 over 120 days, outside Prime's 1800. Unlike Prime, it gets patrol
        // HQ and light industry but no high command.
        PlanetAPI qsmx_b6_p2 = system.addPlanet("qsmx_b6_p2", star, "Elegy", "rocky_metallic", MathUtils.getRandomNumberInRange(0f, 359f), 150, 2800, 120f); 
        qsmx_b6_p2.setFaction("SHKJ_6636");
        List<String> planetConditions2 = new ArrayList<>();
		planetConditions2.add("population_6");
		planetConditions2.add("no_atmosphere");
		planetConditions2.add("ruins_scattered");
		planetConditions2.add("ore_rich");
		planetConditions2.add("rare_ore_rich");
		List<String> planetIndustries2 = new ArrayList<>();
		planetIndustries2.add("population");
		planetIndustries2.add("starfortress_high");
		planetIndustries2.add("heavybatteries");
		planetIndustries2.add("patrolhq");
		planetIndustries2.add("lightindustry");
		planetIndustries2.add("waystation");
		planetIndustries2.add("mining");
		planetIndustries2.add("refining");
		planetIndustries2.add("spaceport");
		MarketAPI qsmx_b6_p2_market = MagicCampaign.addSimpleMarket(qsmx_b6_p2, "qsmx_b6_p2market", qsmx_b6_p2.getName(), 6, qsmx_b6_p2.getFaction().getId(), false, false, planetConditions2, planetIndustries2, true, true, true, true, true, false);
		qsmx_b6_p2_market.setPrimaryEntity(qsmx_b6_p2);
		qsmx_b6_p2_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		Global.getSector().getEconomy().addMarket(qsmx_b6_p2_market, true);
		
    
		// Vigil is the outermost planet, at 3500. It repeats Elegy's setup, with low_gravity in
		// place of ruins_scattered.
		PlanetAPI qsmx_b6_p3 = system.addPlanet("qsmx_b6_p3", star, "Vigil", "rocky_metallic", MathUtils.getRandomNumberInRange(0f, 359f), 180, 3500, 180f); 
        qsmx_b6_p3.setFaction("SHKJ_6636");
        List<String> planetConditions3 = new ArrayList<>();
		planetConditions3.add("population_6");
		planetConditions3.add("no_atmosphere");
		planetConditions3.add("low_gravity");
		planetConditions3.add("ore_rich");
		planetConditions3.add("rare_ore_rich");
		List<String> planetIndustries3 = new ArrayList<>();
		planetIndustries3.add("population");
		planetIndustries3.add("starfortress_high");
		planetIndustries3.add("heavybatteries");
		planetIndustries3.add("patrolhq");
		planetIndustries3.add("lightindustry");
		planetIndustries3.add("waystation");
		planetIndustries3.add("mining");
		planetIndustries3.add("refining");
		planetIndustries3.add("spaceport");
		MarketAPI qsmx_b6_p3_market = MagicCampaign.addSimpleMarket(qsmx_b6_p3, "qsmx_b6_p3market", qsmx_b6_p3.getName(), 6, qsmx_b6_p3.getFaction().getId(), false, false, planetConditions3, planetIndustries3, true, true, true, true, true, false);
		qsmx_b6_p3_market.setPrimaryEntity(qsmx_b6_p3);
		qsmx_b6_p3_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		Global.getSector().getEconomy().addMarket(qsmx_b6_p3_market, true);
		

       //ADDING ENTITIES TO THE STAR SYSTEM
	  	SectorEntityToken relay =  system.addCustomEntity("Beacon6_relay", "通讯中继站", "comm_relay", "SHKJ_6636");
		// A pointing-down orbit keeps the relay facing the star, and at 3800 it lies outside all
		// three planets.
		relay.setCircularOrbitPointingDown(star, 185, 3800, 200);
		  	
		SectorEntityToken beacon =  system.addCustomEntity("Beacon6_beacon", "导航信标", "nav_buoy", "SHKJ_6636");
		beacon.setCircularOrbit(star, 155, 6000, 300);
		
		// Runs only after every body is placed, so the jump points match the finished layout.
		system.autogenerateHyperspaceJumpPoints(true, true);
		MagicCampaign.hyperspaceCleanup(system);
		
    }
}
