/*
 * Market industry that consumes rare metals and supplies metals, rare metals, volatiles and
 * organics in fixed amounts. apply declares the demand and supply and lowers all four outputs by
 * the rare metals shortfall. It clears the supply when isFunctional fails, which includes any
 * market not owned by faction SHKJ_6636. The player can't build it, and it stays hidden while
 * unavailable.
 */
package data.campaign.industries;

import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.util.Pair;

/**
 * 灼金重构器
 * - 消耗3稀有矿物
 * - 金属+20
 * - 稀有矿物+20
 * - 低暗物质+10
 * - 生物质+5
 */
public class RareMetalReconstructor extends BaseIndustry {

    private static final int RARE_METALS_DEMAND = 3;

    private static final int METALS_OUTPUT = 20;
    private static final int RARE_METALS_OUTPUT = 20;
    private static final int VOLATILES_OUTPUT = 10;
    private static final int ORGANICS_OUTPUT = 5;

    @Override
    public void apply() {
        super.apply(false);

        demand("rare_metals", RARE_METALS_DEMAND);

        supply("metals", METALS_OUTPUT);
        supply("rare_metals", RARE_METALS_OUTPUT);
        supply("volatiles", VOLATILES_OUTPUT);
        supply("organics", ORGANICS_OUTPUT);

        // The worst rare metals shortfall is applied to every output under modifier index 1, so a
        // shortage of the single input lowers all four products.
        Pair<String, Integer> deficit = getMaxDeficit("rare_metals");
        applyDeficitToProduction(1, deficit, "metals", "rare_metals", "volatiles", "organics");

        // A market not owned by SHKJ_6636, or a disrupted or unfinished reconstructor, keeps the
        // rare metals demand but supplies nothing.
        if (!isFunctional()) {
            supply.clear();
        }
    }

    @Override
    public boolean isAvailableToBuild() {
        return false;
    }

    @Override
    public boolean isFunctional() {
        //如果市场阵营不是SHKJ_6636，禁用
        return super.isFunctional() && (this.market.getFactionId().equals("SHKJ_6636"));
    }

    @Override
    public boolean showWhenUnavailable() {
        return false;
    }
}
