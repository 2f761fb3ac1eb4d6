/*
 * Orbital station variant that can only be the market's single station. hasOtherStation scans the
 * market's industries for another station-tagged one. The build check, the visibility check and
 * the unavailable reason all consult it, so the option is hidden and gives its own message
 * whenever another station is present.
 */
package data.campaign.industries;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.impl.campaign.econ.impl.OrbitalStation;
import com.fs.starfarer.api.impl.campaign.ids.Industries;

import java.util.List;

/**
 * 深空要塞
 * 只允许建造一个空间站，需要先拆除其它空间站才能建造
 */
public class qsmx_fortress extends OrbitalStation {

    @Override
    public boolean isAvailableToBuild() {
        //复写空间站可建造判断，加上无其它空间站判断
        if (!super.isAvailableToBuild()) return false;
        return !hasOtherStation();
    }

    @Override
    public boolean showWhenUnavailable() {
        //如果已经有其它空间站，直接隐藏
        if (hasOtherStation()) {
            return false;
        }
        return super.showWhenUnavailable();
    }

    @Override
    public String getUnavailableReason() {
        //修改建造失败的提示为描述我们的提示
        if (hasOtherStation()) {
            return "该殖民地已建有空间站";
        }
        return super.getUnavailableReason();
    }

    /**
     * 检查市场上是否已经有其他空间站
     * @return 存在其他空间站返回true，否则返回false
     */
    private boolean hasOtherStation() {
        // No market or no industry list counts as no conflicting station.
        if (market == null) return false;

        List<Industry> industries = market.getIndustries();
        if (industries == null) return false;

        for (Industry industry : industries) {
            if (industry == null || industry.getSpec() == null) continue;

            // Comparing against this industry's own id skips itself, so a fortress that is already
            // built doesn't count as another station.
            if (id == null || !id.equals(industry.getId())) {
                if (industry.getSpec().hasTag(Industries.TAG_STATION)) {
                    return true;
                }
            }
        }

        return false;
    }
}
