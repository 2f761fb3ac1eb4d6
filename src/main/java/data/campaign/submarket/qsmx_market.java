/*
 * Submarket plugin that restocks random ships and weapons from the SHKJ_6636_shadow faction and
 * then adds a fixed list of weapons on each refresh. updateCargoPrePlayerInteraction runs the
 * refresh only when the base class allows a ship and weapon update, and it sorts the cargo every
 * time. Trading needs at least cooperative standing with the submarket's faction and is refused in
 * sneak trade mode. The whole submarket is hidden unless that faction is SHKJ_6636.
 */
package data.campaign.submarket;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin;

import java.util.Arrays;

/**
 * 武器商
 * 按市场稳定度随机生成舰船和武器
 * 额外功能：
 * 1. 每次刷新,固定上架 OWN_WEAPONS 列表中的武器,每件 10 枚
 * 2. 市场阵营不是 SHKJ_6636 时隐藏
 * 3. SIGNATURE_WEAPONS 列表中的武器不固定上架
 */
public class qsmx_market extends BaseSubmarketPlugin {

    private static final String[] OWN_WEAPONS = {
            "gdp",
            "jg",
            "psdd",
            "FHZ",
            "ratyd",
            "vcncbcbccb",
            "rgnrset",
            "tjesyms",
            "cethar",
            "zhtraw",
            "etbntn",
            "hewebbw",
            "gzthjetj",
            "ibznfdu",
            "onninuj",
            "dbwrbc",
            "pokn",
            "dtxtyt",
            "eseve",
            "esevea",
            "esevec",
            "wq01",
            "wee",
            "pl1",
            "pl2",
            "pl3",
            "pl4",
            "ksks",
            "szb",
            "xvbxb",
            "sh01",
            "yt",
            "er",
            "zz1",
            "lcx_ion",
            "eddz",
    };

    /**
     * stockAllOwnWeapons never gives these ids fixed stock, even if they also appear in
     * OWN_WEAPONS.
     */
    private static final String[] SIGNATURE_WEAPONS = {
            "pspa",
            "nwn",
            "dqyvhb",
            "hveivcuvb",
            "tezntnz",
            "jjx",
            "jjd",
            "rvwubb",
            "rdgwb",
            "zz13",
    };

    private static final int FULL_STOCK = 10;

    public qsmx_market() {
    }

    @Override
    public void init(SubmarketAPI submarket) {
        this.submarket = submarket;
        this.market = submarket.getMarket();
    }

    @Override
    public float getTariff() {
        return 1f;
    }

    @Override
    public void updateCargoPrePlayerInteraction() {
        sinceLastCargoUpdate = 0f;

        if (okToUpdateShipsAndWeapons()) {
            sinceSWUpdate = 0f;

            pruneWeapons(0f);

            // Stability scales the ship budget, with a floor of 0.1. Stability 7 gives 0.7 and 140
            // points of ships; stability 0 still gives 0.1 and 20 points.
            float mult = Math.max(0.1f, market.getStabilityValue() / 10f);
            // The weapon count grows with market size: a size 5 market asks for between 29 and 31
            // weapons.
            int weapons = 4 + Math.max(0, market.getSize()) * 5;
            addWeapons(weapons,
                    weapons + 2,
                    3,
                    "SHKJ_6636_shadow");

            // The doctrine is cloned, so setting ship size 5 affects only this restock and not the
            // faction's own doctrine.
            FactionDoctrineAPI doctrineOverride = Global.getSector().getFaction("SHKJ_6636_shadow").getDoctrine().clone();
            doctrineOverride.setShipSize(5);

            pruneShips(0f);
            addShips("SHKJ_6636_shadow",
                    200f * mult,
                    15f,
                    10f,
                    20f,
                    10f,
                    10f,
                    null,
                    0f,
                    null,
                    doctrineOverride);

            // This runs after the random stock, so the fixed weapons are added on top of it.
            stockAllOwnWeapons();
        }

        getCargo().sort();
    }

    /**
     * 逐件上架 OWN_WEAPONS 列表(跳过 SIGNATURE_WEAPONS 中的武器),每件 10 枚。
     */
    private void stockAllOwnWeapons() {
        CargoAPI cargo = getCargo();
        if (cargo == null) {
            return;
        }
        int count = 0;
        // Each id is added inside its own try block, so a failing id is logged and skipped while
        // the rest still get stocked. count holds only the successes.
        for (String wid : OWN_WEAPONS) {
            try {
                if (Arrays.asList(SIGNATURE_WEAPONS).contains(wid)) continue;
                cargo.addWeapons(wid, FULL_STOCK);
                count++;
            } catch (Exception e) {
                Global.getLogger(qsmx_market.class).warn("qsmx_market: 上架武器失败 " + wid, e);
            }
        }
        Global.getLogger(qsmx_market.class).info("qsmx_market[" + market.getId()
                + "]: 固定上架 " + count + " 件武器 x " + FULL_STOCK);
    }

    @Override
    public boolean isEnabled(CoreUIAPI ui) {
        // disabled while sneaking
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK) {
            return false;
        }

        // disabled below cooperative
        return submarket.getFaction().getRelationshipLevel(Global.getSector().getFaction(Factions.PLAYER)).isAtWorst(RepLevel.COOPERATIVE);
    }

    @Override
    public boolean isHidden() {
        // This checks the submarket's faction, so the owner decides visibility.
        return !submarket.getFaction().getId().equals("SHKJ_6636");
    }
}
