/*
 * Market industry that consumes metals, rare metals and volatiles and produces heavy machinery,
 * supplies and fuel, plus a flat bonus to the market's combat fleet size. apply scales both the
 * outputs and the bonus by the same deficit multiplier. It then removes them when isFunctional
 * fails, which it does on any market not owned by faction SHKJ_6636. unapply takes the bonus away
 * again. The player can't build this industry, and it is hidden from the build list.
 */
package data.campaign.industries;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class HeavyProductionHub extends BaseIndustry {

    private static final int METALS_DEMAND = 3;
    private static final int RARE_METALS_DEMAND = 3;
    private static final int VOLATILES_DEMAND = 6;

    private static final int HEAVY_MACHINERY_OUTPUT = 8;
    private static final int SUPPLIES_OUTPUT = 8;
    private static final int FUEL_OUTPUT = 12;

    private static final float FLEET_SIZE_BONUS = 8f;
    private static final String FLEET_SIZE_MOD_ID = "heavy_production_hub_fleet_bonus";

    @Override
    public void apply() {
        super.apply(true);

        demand("metals", METALS_DEMAND);
        demand("rare_metals", RARE_METALS_DEMAND);
        demand("volatiles", VOLATILES_DEMAND);

        // One multiplier over all three inputs drives every effect below. For example, at 0.5 the
        // hub supplies round(4.0)=4 heavy machinery, 4 supplies and 6 fuel, and the fleet bonus is
        // 4.
        float deficitMult = getDeficitMult("metals", "rare_metals", "volatiles");
        // The flat modifier is keyed by FLEET_SIZE_MOD_ID, so each apply overwrites the previous
        // value instead of stacking.
        market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT)
                .modifyFlat(FLEET_SIZE_MOD_ID, FLEET_SIZE_BONUS * deficitMult, getNameForModifier());
        if (deficitMult > 0) {
            supply(Commodities.HEAVY_MACHINERY, Math.round(HEAVY_MACHINERY_OUTPUT * deficitMult));
            supply(Commodities.SUPPLIES, Math.round(SUPPLIES_OUTPUT * deficitMult));
            supply(Commodities.FUEL, Math.round(FUEL_OUTPUT * deficitMult));
        } else {
            supply(Commodities.HEAVY_MACHINERY, 0);
            supply(Commodities.SUPPLIES, 0);
            supply(Commodities.FUEL, 0);
        }

        // A market not owned by SHKJ_6636, or a disrupted or unfinished hub, keeps its demand but
        // supplies nothing and gives no fleet bonus.
        if (!isFunctional()) {
            supply.clear();
            market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).unmodifyFlat(FLEET_SIZE_MOD_ID);
        }
    }

    @Override
    public void unapply() {
        // Without this removal the fleet size bonus would stay on the market after the hub is
        // gone.
        super.unapply();
        market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT)
                .unmodifyFlat(FLEET_SIZE_MOD_ID);
    }

    @Override
    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {
        super.addPostDemandSection(tooltip, hasDemand, mode);

        // This is computed the same way as in apply, so the tooltip matches the live bonus. Any
        // shortfall (a multiplier below 1) shows the figure in the negative colour.
        float deficitMult = getDeficitMult("metals", "rare_metals", "volatiles");
        float fleetBonus = FLEET_SIZE_BONUS * deficitMult;
        Color color = Misc.getHighlightColor();
        if (deficitMult < 1) {
            color = Misc.getNegativeHighlightColor();
        }

        tooltip.addPara("舰队规模: +%s", 3f, color, (int) (fleetBonus * 100) + "%");
    }

    @Override
    public boolean isAvailableToBuild() {
        return false;
    }

    @Override
    public boolean showWhenUnavailable() {
        return false;
    }

    @Override
    public boolean isFunctional() {
        //如果市场阵营不是SHKJ_6636，禁用
        return super.isFunctional() && (this.market.getFactionId().equals("SHKJ_6636"));
    }

    @Override
    public String getUnavailableReason() {
        return super.getUnavailableReason();
    }
}
