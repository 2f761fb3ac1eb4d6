/*
 * Tests the mod's industries and its qsmx_market submarket on the qsmx_gs_smarket market of a new
 * game from Launcher.newGame, calling apply, unapply and the submarket hooks as the economy does.
 * stock sets the metals, rare metals and volatiles available on the market, which the industries
 * treat as inputs. Output is expected only while the market keeps its starting faction and the
 * industry is not disrupted.
 */
package data.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;

import data.campaign.industries.HeavyProductionHub;
import data.campaign.industries.RareMetalReconstructor;
import data.campaign.industries.qsmx_fortress;
import data.campaign.submarket.qsmx_market;
import launcher.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestHost.*;

/** The industries and the submarket, made from their ids in a new game and called as the host's economy does. */
class EconomyTest {
    private SectorAPI sector;
    private MarketAPI market;

    @BeforeEach
    void setUp() throws Exception {
        sector = Launcher.newGame("mod_info.json", false, false);
        market = sector.getEconomy().getMarket("qsmx_gs_smarket");
    }

    /**
     * Overwrites the three available amounts in place. A test changes its inputs by calling this
     * again and then re-applying the industry.
     */
    private void stock(float metals, float rareMetals, float volatiles) {
        market.commodityAvailable.put("metals", metals);
        market.commodityAvailable.put("rare_metals", rareMetals);
        market.commodityAvailable.put("volatiles", volatiles);
    }

    /**
     * apply is run again after every stock change because the checks expect supply and the fleet
     * bonus to follow the new stock only after it.
     */
    private HeavyProductionHub hub() {
        HeavyProductionHub hub = (HeavyProductionHub) market.getIndustry("HeavyProductionHub");
        hub.apply();
        return hub;
    }

    private MutableStat fleetSize() { return market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT); }

    private static int[] supplied(BaseIndustry industry, String... commodities) {
        int[] result = new int[commodities.length];
        for (int i = 0; i < commodities.length; i++) result[i] = industry.getSupply(commodities[i]);
        return result;
    }

    /**
     * A full stock of 3/3/6 matches demand and yields heavy machinery 8, supplies 8 and fuel 12,
     * plus a flat fleet-size bonus of 8, shown as +800% in the highlight colour. Half the stock
     * halves everything to 4/4/6 and a bonus of 4, shown as +400% in the negative colour. Without
     * rare metals, every output and the bonus drop to 0.
     */
    @Test
    void heavyProductionHubScalesOutputAndFleetBonusByItsInputs() {
        stock(3, 3, 6);
        HeavyProductionHub hub = hub();
        assertArrayEquals(new int[]{3, 3, 6}, new int[]{hub.getDemand("metals"), hub.getDemand("rare_metals"), hub.getDemand("volatiles")});
        assertArrayEquals(new int[]{8, 8, 12}, supplied(hub, "heavy_machinery", "supplies", "fuel"));
        assertEquals(8f, fleetSize().flatMods.get("heavy_production_hub_fleet_bonus"));
        TooltipMakerAPI tooltip = new TooltipMakerAPI();
        hub.createTooltip(Industry.IndustryTooltipMode.NORMAL, tooltip, false);
        assertEquals("舰队规模: +800%", tooltip.paras.get(0));
        assertEquals(Misc.getHighlightColor(), tooltip.colors.get(0));
        assertFalse(hub.isAvailableToBuild());
        assertFalse(hub.showWhenUnavailable());
        // Only the mod's industries get their own classes; population stays a plain BaseIndustry.
        assertEquals(BaseIndustry.class, market.getIndustry("population").getClass());

        stock(1.5f, 1.5f, 3);
        hub = hub();
        assertArrayEquals(new int[]{4, 4, 6}, supplied(hub, "heavy_machinery", "supplies", "fuel"));
        assertEquals(4f, fleetSize().flatMods.get("heavy_production_hub_fleet_bonus"));
        tooltip = new TooltipMakerAPI();
        hub.createTooltip(Industry.IndustryTooltipMode.NORMAL, tooltip, false);
        assertEquals("舰队规模: +400%", tooltip.paras.get(0));
        assertEquals(Misc.getNegativeHighlightColor(), tooltip.colors.get(0));

        stock(3, 0, 6);
        hub = hub();
        assertArrayEquals(new int[]{0, 0, 0}, supplied(hub, "heavy_machinery", "supplies", "fuel"));
        assertEquals(0f, fleetSize().flatMods.get("heavy_production_hub_fleet_bonus"));

        // unapply removes the bonus key entirely instead of leaving it at 0.
        hub.unapply();
        assertTrue(fleetSize().flatMods.isEmpty());
    }

    /**
     * Under hegemony both industries still demand their inputs but supply nothing, and the fleet
     * bonus key is never added.
     */
    @Test
    void offTheFactionBothIndustriesDemandButSupplyNothing() {
        stock(3, 3, 6);
        market.setFactionId("hegemony");
        HeavyProductionHub hub = hub();
        assertEquals(6, hub.getDemand("volatiles"));
        assertArrayEquals(new int[]{0, 0, 0}, supplied(hub, "heavy_machinery", "supplies", "fuel"));
        RareMetalReconstructor reconstructor = (RareMetalReconstructor) market.getIndustry("RareMetalReconstructor");
        reconstructor.apply();
        assertEquals(3, reconstructor.getDemand("rare_metals"));
        assertArrayEquals(new int[]{0, 0, 0, 0}, supplied(reconstructor, "metals", "rare_metals", "volatiles", "organics"));
        assertNull(fleetSize().flatMods.get("heavy_production_hub_fleet_bonus"));
    }

    /**
     * setDisrupted comes before apply so the disruption is in effect when output is computed.
     */
    @Test
    void disruptedOnTheirOwnMarketBothIndustriesSupplyNothing() {
        stock(3, 3, 6);
        HeavyProductionHub hub = (HeavyProductionHub) market.getIndustry("HeavyProductionHub");
        hub.setDisrupted(30f);
        hub.apply();
        assertArrayEquals(new int[]{0, 0, 0}, supplied(hub, "heavy_machinery", "supplies", "fuel"));
        RareMetalReconstructor reconstructor = (RareMetalReconstructor) market.getIndustry("RareMetalReconstructor");
        reconstructor.setDisrupted(30f);
        reconstructor.apply();
        assertArrayEquals(new int[]{0, 0, 0, 0}, supplied(reconstructor, "metals", "rare_metals", "volatiles", "organics"));
    }

    /**
     * The reconstructor demands 3 rare metals and, with all 3, supplies metals 20, rare metals 20,
     * volatiles 10 and organics 5. With only 1, the shortfall of 2 comes off every output:
     * 18/18/8/3.
     */
    @Test
    void rareMetalReconstructorLosesItsShortfallOnEveryOutput() {
        RareMetalReconstructor reconstructor = (RareMetalReconstructor) market.getIndustry("RareMetalReconstructor");
        stock(0, 3, 0);
        reconstructor.apply();
        assertEquals(3, reconstructor.getDemand("rare_metals"));
        assertArrayEquals(new int[]{20, 20, 10, 5}, supplied(reconstructor, "metals", "rare_metals", "volatiles", "organics"));
        assertFalse(reconstructor.isAvailableToBuild());
        assertFalse(reconstructor.showWhenUnavailable());

        stock(0, 1, 0);
        reconstructor.apply();
        assertArrayEquals(new int[]{18, 18, 8, 3}, supplied(reconstructor, "metals", "rare_metals", "volatiles", "organics"));
    }

    /**
     * starfortress_high is tagged station here. The fortress is offered on a market with a
     * spaceport and no station, becomes unavailable and hidden once the station is added, and on a
     * market without a spaceport gives the spaceport reason instead.
     */
    @Test
    void fortressIsRefusedBesideAnotherStationOnly() {
        Global.getSettings().getIndustrySpec("starfortress_high").tags.add("station");
        MarketAPI market = new MarketAPI("other", "Other", 3);
        market.addIndustry("spaceport");
        market.addIndustry("qsmx_fortress");
        qsmx_fortress fortress = (qsmx_fortress) market.getIndustry("qsmx_fortress");
        assertTrue(fortress.isAvailableToBuild());
        assertTrue(fortress.showWhenUnavailable());

        market.addIndustry("starfortress_high");
        assertFalse(fortress.isAvailableToBuild());
        assertFalse(fortress.showWhenUnavailable());
        assertEquals("该殖民地已建有空间站", fortress.getUnavailableReason());

        MarketAPI noPort = new MarketAPI("noport", "No port", 3);
        // init rebinds the same fortress object to a market that has no spaceport.
        fortress.init("qsmx_fortress", noPort);
        assertFalse(fortress.isAvailableToBuild());
        assertEquals("Requires a spaceport", fortress.getUnavailableReason());
    }

    /**
     * Finds the plugin by its spec id. fail never returns normally, and its generic return type
     * lets it stand as the method's value.
     */
    private qsmx_market submarket() {
        for (SubmarketAPI s : market.getSubmarketsCopy()) if (s.getSpecId().equals("qsmx_market")) return (qsmx_market) s.getPlugin();
        return fail("no qsmx_market on " + market.getId());
    }

    /**
     * The first restock gives shadow_gun its random amount, gives the other 36 stacks 10 each,
     * sorts stacks by display name, and adds the mothballed ships.
     */
    @Test
    void weaponsSubmarketRestocksOnlyWhenItsTimerAllows() {
        sector.getFaction("SHKJ_6636_shadow").knownWeapons.add("shadow_gun");
        sector.getFaction("SHKJ_6636_shadow").knownShips.add("shadow_frigate");
        variant("shadow_frigate", 5);
        qsmx_market plugin = submarket();
        plugin.updateCargoPrePlayerInteraction();

        CargoAPI cargo = plugin.getCargo();
        float shadow = cargo.getQuantity(CargoAPI.CargoItemType.WEAPONS, "shadow_gun");
        // size 4: 4 + 4 × 5 = 24 to 26
        assertTrue(shadow >= 24 && shadow <= 26, "random stock: " + shadow);
        List<CargoStackAPI> own = new ArrayList<>(cargo.getStacksCopy());
        own.removeIf(s -> s.getData().equals("shadow_gun"));
        assertEquals(36, own.size());
        for (CargoStackAPI s : own) assertEquals(10f, s.getSize(), s.getDisplayName());
        List<CargoStackAPI> sorted = cargo.getStacksCopy();
        sorted.sort(java.util.Comparator.comparing(CargoStackAPI::getDisplayName));
        // Only the first stack is compared, which checks that the cargo starts with the
        // alphabetically first name.
        assertEquals(sorted.get(0).getDisplayName(), cargo.getStacksCopy().get(0).getDisplayName());
        // 200 × 0.5 combat points and 65 of the other kinds, 5 a ship
        assertEquals(33, cargo.getMothballedShips().getMembersListCopy().size());

        // A second update with no time passed leaves the 5 added gdp in place, giving 10 + 5 = 15.
        // After advance(30) the next update resets gdp to 10 and keeps the ship count at 33.
        cargo.addWeapons("gdp", 5);
        plugin.updateCargoPrePlayerInteraction();
        assertEquals(15f, cargo.getQuantity(CargoAPI.CargoItemType.WEAPONS, "gdp"));
        plugin.advance(30f);
        plugin.updateCargoPrePlayerInteraction();
        assertEquals(10f, cargo.getQuantity(CargoAPI.CargoItemType.WEAPONS, "gdp"));
        assertEquals(33, cargo.getMothballedShips().getMembersListCopy().size());
    }

    @Test
    void weaponsSubmarketTermsFollowTradeModeStandingAndFaction() {
        qsmx_market plugin = submarket();
        CoreUIAPI ui = new CoreUIAPI();
        assertEquals(1f, plugin.getTariff());
        assertFalse(plugin.isEnabled(ui));
        sector.getFaction("SHKJ_6636").setRelationship("player", RepLevel.COOPERATIVE);
        assertTrue(plugin.isEnabled(ui));
        ui.tradeMode = CampaignUIAPI.CoreUITradeMode.SNEAK;
        assertFalse(plugin.isEnabled(ui));
        assertFalse(plugin.isHidden());
        market.setFactionId("hegemony");
        assertTrue(plugin.isHidden());
    }
}
