/*
 * Adds extra flux while any weapon without the qsmxwq_bp tag is cooling down, spread evenly over
 * that weapon's cooldown.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.List;

//炮弹类武器检测
public class qsmx_weapon_check extends BaseHullMod {

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

        if (ship == null) return;
        List<WeaponAPI> weaponsList = ship.getAllWeapons();
        for (WeaponAPI tmp : weaponsList) {
            if (!tmp.getSpec().hasTag("qsmxwq_bp")) {
                if (tmp.getCooldownRemaining() > 0) {
                    // Adds 20% of the weapon's firing flux cost over one full cooldown, e.g. a
                    // cost of 100 with a cooldown of 2s adds 10 flux per second, 20 in all.
                    ship.getFluxTracker().setCurrFlux(ship.getCurrFlux() + tmp.getFluxCostToFire() * 0.2f * amount / tmp.getCooldown());
                }
            }
        }
    }
}
