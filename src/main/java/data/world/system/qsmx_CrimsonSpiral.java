/*
 * Builds the CrimsonSpiral system around a central station instead of a star. The station and its
 * market come first, and then three stars are placed in orbit around that station. Eight SHKJ_6636
 * planets with markets are spread over the three stars, and a relay, buoy, inactive gate and
 * coronal hypershunt are added before jump points are generated. The order matters because each
 * later body names an earlier one as its orbit focus. Every planet market follows the same build
 * steps as in Beacon-6 and differs only in body, orbit, conditions and industries.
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

public class qsmx_CrimsonSpiral {

	public qsmx_CrimsonSpiral() {}

	public void generate(SectorAPI sector) {
		StarSystemAPI system = sector.createStarSystem("CrimsonSpiral");
		system.getLocation().set(-48000,-39000);

		//中心空间站＋市场
		SectorEntityToken spiral = system.addCustomEntity(
				"qsmx_CrimsonHub",
				"深红枢纽",
				"station_side00",
				"SHKJ_6636"
		);
		// The station is placed at the system origin, the point that the three stars, relay, buoy
		// and gate all circle.
		spiral.setLocation(0,0);
		spiral.setInteractionImage("illustrations","orbital");
		// Only the population condition is given, and population_4 agrees with the size 4 passed
		// below.
		List<String> smarketConditions = new ArrayList<>();
		smarketConditions.add("population_4");
		List<String> smarketIndustries = new ArrayList<>();
		smarketIndustries.add("population");
		smarketIndustries.add("megaport");
		smarketIndustries.add("starfortress_high");
		smarketIndustries.add("waystation");
		smarketIndustries.add("heavybatteries");
		smarketIndustries.add("RareMetalReconstructor");
		smarketIndustries.add("HeavyProductionHub");
		smarketIndustries.add("patrolhq");
		// The name and faction are read back from the station entity, so they follow the values
		// given to addCustomEntity.
		MarketAPI qsmx_smarket = MagicCampaign.addSimpleMarket(spiral, "qsmx_gs_smarket", spiral.getName(), 4,
				spiral.getFaction().getId(), false, false, smarketConditions, smarketIndustries, true, true, true,
				true, true, false);
		qsmx_smarket.setPrimaryEntity(spiral);
		// Adds one more submarket by id after the simple market has been built.
		qsmx_smarket.addSubmarket("qsmx_market");
		// The market is registered only after the extra submarket is attached, so it enters the
		// economy complete.
		Global.getSector().getEconomy().addMarket(qsmx_smarket, true);

		//恒星系统－此处以蓝巨星为例
		PlanetAPI qsmx_star1 = system.initStar("qsmx_gs_star1", "star_blue_supergiant", 800, 400, 5, 0, 1);
		qsmx_star1.setCircularOrbit(spiral,0,5000,300);

		// The other two stars are added as planets with star types, orbiting the hub at 120 and
		// 240 degrees. Star1 starts at 0 degrees, and all three take 300 days per orbit, so they
		// begin a third of a circle apart and keep that spacing as they move.
		PlanetAPI qsmx_star2 = system.addPlanet("qsmx_gs_star2",spiral,"CrimsonShadow","star_orange_giant",120,700,4000,300);
		PlanetAPI qsmx_star3 = system.addPlanet("qsmx_gs_star3",spiral,"CrimsonBlossom","star_blue_giant",240,650,6600,300);
		// Registers the two added bodies as the system's second and third stars.
		system.setSecondary(qsmx_star2);
		system.setTertiary(qsmx_star3);

		//ADDING PLANETS IN THE STAR SYSTEM@Luminis
		PlanetAPI qsmx_gs_p1 = system.addPlanet("qsmx_gs_p1", qsmx_star1, "Luminis", "rocky_metallic", MathUtils.getRandomNumberInRange(0f, 359f), 150, 3500, 120f);
		qsmx_gs_p1.setFaction("SHKJ_6636");
		List<String> planetConditions1 = new ArrayList<>();
		planetConditions1.add("population_6");
		planetConditions1.add("no_atmosphere");
		planetConditions1.add("ruins_scattered");
		planetConditions1.add("ore_rich");
		planetConditions1.add("rare_ore_rich");
		List<String> planetIndustries1 = new ArrayList<>();
		planetIndustries1.add("population");
		planetIndustries1.add("starfortress_high");
		planetIndustries1.add("heavybatteries");
		planetIndustries1.add("patrolhq");
		planetIndustries1.add("lightindustry");
		planetIndustries1.add("waystation");
		planetIndustries1.add("mining");
		planetIndustries1.add("refining");
		planetIndustries1.add("spaceport");
		// Size 6 agrees with the population_6 condition, and the same pairing holds for all eight
		// planets.
		MarketAPI qsmx_gs_p1_market = MagicCampaign.addSimpleMarket(qsmx_gs_p1, "qsmx_gs_p1market", qsmx_gs_p1.getName(), 6, qsmx_gs_p1.getFaction().getId(), false, false, planetConditions1, planetIndustries1, true, true, true, true, true, false);
		qsmx_gs_p1_market.setPrimaryEntity(qsmx_gs_p1);
		// Orbital works with its pristine_nanoforge argument goes on the five rocky and lava
		// worlds, while the three habitable worlds get farming instead.
		qsmx_gs_p1_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p1_market, true);

		// Theros orbits star3 at 2380 over 120 days and has the same conditions and industries as
		// Luminis.
		PlanetAPI qsmx_gs_p2 = system.addPlanet("qsmx_gs_p2", qsmx_star3, "Theros", "rocky_metallic", MathUtils.getRandomNumberInRange(0f, 359f), 150, 2380, 120f);
		qsmx_gs_p2.setFaction("SHKJ_6636");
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
		MarketAPI qsmx_gs_p2_market = MagicCampaign.addSimpleMarket(qsmx_gs_p2, "qsmx_gs_p2market", qsmx_gs_p2.getName(), 6, qsmx_gs_p2.getFaction().getId(), false, false, planetConditions2, planetIndustries2, true, true, true, true, true, false);
		qsmx_gs_p2_market.setPrimaryEntity(qsmx_gs_p2);
		qsmx_gs_p2_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p2_market, true);

		// The three lava worlds (Anvil, Outpost 34 and Tartarus) share one industry list without
		// patrol HQ or light industry. Each of them also gets high command below.
		PlanetAPI qsmx_gs_p3 = system.addPlanet("qsmx_gs_p3", qsmx_star1, "Anvil", "lava", MathUtils.getRandomNumberInRange(0f, 359f), 250, 2300, 150f);
		qsmx_gs_p3.setFaction("SHKJ_6636");
		List<String> planetConditions3 = new ArrayList<>();
		planetConditions3.add("population_6");
		planetConditions3.add("very_hot");
		planetConditions3.add("ore_rich");
		planetConditions3.add("rare_ore_rich");
		List<String> planetIndustries3 = new ArrayList<>();
		planetIndustries3.add("population");
		planetIndustries3.add("starfortress_high");
		planetIndustries3.add("heavybatteries");
		planetIndustries3.add("waystation");
		planetIndustries3.add("mining");
		planetIndustries3.add("refining");
		planetIndustries3.add("spaceport");
		MarketAPI qsmx_gs_p3_market = MagicCampaign.addSimpleMarket(qsmx_gs_p3, "qsmx_gs_p3market", qsmx_gs_p3.getName(), 6, qsmx_gs_p3.getFaction().getId(), false, false, planetConditions3, planetIndustries3, true, true, true, true, true, false);
		qsmx_gs_p3_market.setPrimaryEntity(qsmx_gs_p3);
		qsmx_gs_p3_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		qsmx_gs_p3_market.addIndustry("highcommand", Arrays.asList("cryoarithmetic_engine"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p3_market, true);

		// Outpost 34 has the tightest orbit, at 1500 from star2 over 90 days.
		PlanetAPI qsmx_gs_p4 = system.addPlanet("qsmx_gs_p4", qsmx_star2, "Outpost 34", "lava", MathUtils.getRandomNumberInRange(0f, 359f), 150, 1500, 90f);
		qsmx_gs_p4.setFaction("SHKJ_6636");
		List<String> planetConditions4 = new ArrayList<>();
		planetConditions4.add("population_6");
		planetConditions4.add("very_hot");
		planetConditions4.add("ore_rich");
		planetConditions4.add("rare_ore_rich");
		List<String> planetIndustries4 = new ArrayList<>();
		planetIndustries4.add("population");
		planetIndustries4.add("starfortress_high");
		planetIndustries4.add("heavybatteries");
		planetIndustries4.add("waystation");
		planetIndustries4.add("mining");
		planetIndustries4.add("refining");
		planetIndustries4.add("spaceport");
		MarketAPI qsmx_gs_p4_market = MagicCampaign.addSimpleMarket(qsmx_gs_p4, "qsmx_gs_p4market", qsmx_gs_p4.getName(), 6, qsmx_gs_p4.getFaction().getId(), false, false, planetConditions4, planetIndustries4, true, true, true, true, true, false);
		qsmx_gs_p4_market.setPrimaryEntity(qsmx_gs_p4);
		qsmx_gs_p4_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		qsmx_gs_p4_market.addIndustry("highcommand", Arrays.asList("cryoarithmetic_engine"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p4_market, true);

		PlanetAPI qsmx_gs_p5 = system.addPlanet("qsmx_gs_p5", qsmx_star3, "Tartarus", "lava", MathUtils.getRandomNumberInRange(0f, 359f), 200, 1600, 110f);
		qsmx_gs_p5.setFaction("SHKJ_6636");
		List<String> planetConditions5 = new ArrayList<>();
		planetConditions5.add("population_6");
		planetConditions5.add("very_hot");
		planetConditions5.add("ore_rich");
		planetConditions5.add("rare_ore_rich");
		List<String> planetIndustries5 = new ArrayList<>();
		planetIndustries5.add("population");
		planetIndustries5.add("starfortress_high");
		planetIndustries5.add("heavybatteries");
		planetIndustries5.add("waystation");
		planetIndustries5.add("mining");
		planetIndustries5.add("refining");
		planetIndustries5.add("spaceport");
		MarketAPI qsmx_gs_p5_market = MagicCampaign.addSimpleMarket(qsmx_gs_p5, "qsmx_gs_p5market", qsmx_gs_p5.getName(), 6, qsmx_gs_p5.getFaction().getId(), false, false, planetConditions5, planetIndustries5, true, true, true, true, true, false);
		qsmx_gs_p5_market.setPrimaryEntity(qsmx_gs_p5);
		qsmx_gs_p5_market.addIndustry("orbitalworks", Arrays.asList("pristine_nanoforge"));
		qsmx_gs_p5_market.addIndustry("highcommand", Arrays.asList("cryoarithmetic_engine"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p5_market, true);

		// Verdant, Wanderer's Rest and Frostfall use fixed start angles (55, 160 and 160) instead
		// of random ones. Their stars also start at fixed angles, so these three planets begin in
		// the same place every game.
		PlanetAPI qsmx_gs_p6 = system.addPlanet("qsmx_gs_p6", qsmx_star1, "Verdant", "terran", 55, 300, 3000, 350f);
		qsmx_gs_p6.setFaction("SHKJ_6636");
		List<String> planetConditions6 = new ArrayList<>();
		planetConditions6.add("population_6");
		planetConditions6.add("habitable");
		planetConditions6.add("ruins_widespread");
		planetConditions6.add("mild_climate");
		planetConditions6.add("ore_rich");
		planetConditions6.add("organics_abundant");
		planetConditions6.add("farmland_bountiful");
		List<String> planetIndustries6 = new ArrayList<>();
		planetIndustries6.add("population");
		planetIndustries6.add("starfortress_high");
		planetIndustries6.add("heavybatteries");
		planetIndustries6.add("waystation");
		planetIndustries6.add("mining");
		planetIndustries6.add("lightindustry");
		planetIndustries6.add("patrolhq");
		planetIndustries6.add("megaport");
		// Only Verdant gets commerce; Wanderer's Rest and Frostfall otherwise share this industry
		// list.
		planetIndustries6.add("commerce");
		MarketAPI qsmx_gs_p6_market = MagicCampaign.addSimpleMarket(qsmx_gs_p6, "qsmx_gs_p6market", qsmx_gs_p6.getName(), 6, qsmx_gs_p6.getFaction().getId(), false, false, planetConditions6, planetIndustries6, true, true, true, true, true, false);
		qsmx_gs_p6_market.setPrimaryEntity(qsmx_gs_p6);
		// Farming is added after the market is built, with soil_nanites as its argument list.
		qsmx_gs_p6_market.addIndustry("farming", Arrays.asList("soil_nanites"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p6_market, true);

		PlanetAPI qsmx_gs_p7 = system.addPlanet("qsmx_gs_p7", qsmx_star2, "Wanderer's Rest", "terran-eccentric", 160, 360, 3200, 400f);
		qsmx_gs_p7.setFaction("SHKJ_6636");
		List<String> planetConditions7 = new ArrayList<>();
		planetConditions7.add("population_6");
		planetConditions7.add("habitable");
		planetConditions7.add("ruins_widespread");
		planetConditions7.add("mild_climate");
		planetConditions7.add("ore_rich");
		planetConditions7.add("organics_abundant");
		planetConditions7.add("farmland_bountiful");
		List<String> planetIndustries7 = new ArrayList<>();
		planetIndustries7.add("population");
		planetIndustries7.add("starfortress_high");
		planetIndustries7.add("heavybatteries");
		planetIndustries7.add("waystation");
		planetIndustries7.add("mining");
		planetIndustries7.add("lightindustry");
		planetIndustries7.add("patrolhq");
		planetIndustries7.add("megaport");
		MarketAPI qsmx_gs_p7_market = MagicCampaign.addSimpleMarket(qsmx_gs_p7, "qsmx_gs_p7market", qsmx_gs_p7.getName(), 6, qsmx_gs_p7.getFaction().getId(), false, false, planetConditions7, planetIndustries7, true, true, true, true, true, false);
		qsmx_gs_p7_market.setPrimaryEntity(qsmx_gs_p7);
		qsmx_gs_p7_market.addIndustry("farming", Arrays.asList("soil_nanites"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p7_market, true);

		// Frostfall has the widest planetary orbit, at 4000 from star3, and repeats the
		// habitable-world setup despite its tundra type.
		PlanetAPI qsmx_gs_p8 = system.addPlanet("qsmx_gs_p8", qsmx_star3, "Frostfall", "tundra", 160, 360, 4000, 430f);
		qsmx_gs_p8.setFaction("SHKJ_6636");
		List<String> planetConditions8 = new ArrayList<>();
		planetConditions8.add("population_6");
		planetConditions8.add("habitable");
		planetConditions8.add("ruins_widespread");
		planetConditions8.add("mild_climate");
		planetConditions8.add("ore_rich");
		planetConditions8.add("organics_abundant");
		planetConditions8.add("farmland_bountiful");
		List<String> planetIndustries8 = new ArrayList<>();
		planetIndustries8.add("population");
		planetIndustries8.add("starfortress_high");
		planetIndustries8.add("heavybatteries");
		planetIndustries8.add("waystation");
		planetIndustries8.add("mining");
		planetIndustries8.add("lightindustry");
		planetIndustries8.add("patrolhq");
		planetIndustries8.add("megaport");
		MarketAPI qsmx_gs_p8_market = MagicCampaign.addSimpleMarket(qsmx_gs_p8, "qsmx_gs_p8market", qsmx_gs_p8.getName(), 6, qsmx_gs_p8.getFaction().getId(), false, false, planetConditions8, planetIndustries8, true, true, true, true, true, false);
		qsmx_gs_p8_market.setPrimaryEntity(qsmx_gs_p8);
		qsmx_gs_p8_market.addIndustry("farming", Arrays.asList("soil_nanites"));
		Global.getSector().getEconomy().addMarket(qsmx_gs_p8_market, true);

		// The relay, buoy and gate orbit the hub rather than a star, at 8000, 6000 and 9000, all
		// beyond star1's 5000 orbit.
		SectorEntityToken relay =  system.addCustomEntity("qsmx_gs_relay", "通讯中继站", "comm_relay", "SHKJ_6636");
		relay.setCircularOrbitPointingDown(spiral, 185, 8000, 600);

		SectorEntityToken beacon =  system.addCustomEntity("qsmx_gs_beacon", "导航信标", "nav_buoy", "SHKJ_6636");
		beacon.setCircularOrbit(spiral, 155, 6000, 500);

		// The gate is the only entity here that belongs to the neutral faction.
		SectorEntityToken gate = system.addCustomEntity("qsmx_gs_gate", "星门", "inactive_gate", "neutral");
		gate.setCircularOrbit(spiral, 100, 9000, 500);

		// The hypershunt is created without an orbit and gets one below, after its memory flags
		// are set.
		SectorEntityToken tap = system.addCustomEntity("qsmx_gs_coronal_tap", "Coronal Hypershunt", "coronal_tap", "SHKJ_6636");

		// Both flags are written straight into the entity's memory, so any code that checks
		// $usable or $beingRepaired on this entity finds them already true.
		tap.getMemoryWithoutUpdate().set("$usable", true);
		tap.getMemoryWithoutUpdate().set("$beingRepaired", true);

		// The hypershunt orbits star1 at 1000, just outside the star's radius of 800, taking 1000
		// days per orbit.
		tap.setCircularOrbit(qsmx_star1,0,1000,1000);


		// Jump points are generated only once every star, planet and entity exists.
		system.autogenerateHyperspaceJumpPoints(true, true);
		MagicCampaign.hyperspaceCleanup(system);

	}
}
