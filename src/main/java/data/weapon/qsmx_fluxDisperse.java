/*
 * Stops the weapon from ever firing and turns it into passive flux venting for its ship. Each
 * frame the weapon plugin makes sure the ship carries one shared listener and registers the weapon
 * with it. Every frame, that listener removes 360 flux per second for each registered weapon, but
 * only while the ship's flux level is above one half.
 */
package data.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class qsmx_fluxDisperse implements EveryFrameWeaponEffectPlugin{
    private static final float flux_per_sec = 360f;//每个武器每秒消散的幅能
    public static Logger log = Global.getLogger(qsmx_fluxDisperse.class);
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        // Set before the pause check, so the weapon stays blocked from firing even on paused
        // frames.
        weapon.setForceNoFireOneFrame(true);
        if(engine.isPaused())return;
        if(weapon.getShip() == null)return;
        ShipAPI ship = weapon.getShip();
        // The first weapon to run creates the listener with itself already registered; every later
        // call, from any weapon, finds the existing listener and registers into it.
        if(!ship.hasListenerOfClass(qsmx_fd_listener.class)){
            ship.addListener(new qsmx_fd_listener(ship,weapon));
        }else{
            List<qsmx_fd_listener> listeners = ship.getListeners(qsmx_fd_listener.class);
            if(!listeners.isEmpty()){
                qsmx_fd_listener listener = listeners.get(0);
                // This runs every frame, so it depends on addweapon ignoring duplicates to keep
                // the weapon count equal to the number of distinct weapons.
                listener.addweapon(weapon);
            }
        }
    }
    public class qsmx_fd_listener implements AdvanceableListener{
        private ShipAPI ship;
        private CombatEngineAPI engine = Global.getCombatEngine();
        private List<WeaponAPI> weapons = new ArrayList<>();
        public qsmx_fd_listener(ShipAPI ship,WeaponAPI w){
            this.ship = ship;
            addweapon(w);
        }
        @Override
        public void advance(float amount) {
            if(engine.isPaused() || ship == null)return;
            if(!ship.isAlive() || ship.isHulk())return;
            FluxTrackerAPI ft = ship.getFluxTracker();
            // Venting stops as soon as the level drops to 0.5 or below and resumes only when it
            // rises above again.
            if(ft.getFluxLevel()>0.5f){
                // Example: two weapons over a 0.016 s frame drain 360 * 0.016 * 2 = 11.52 flux.
                float flux_this_frame = flux_per_sec * amount * weapons.size();
                ft.setCurrFlux(Math.max(ft.getCurrFlux() - flux_this_frame,0));
            }
        }
        public void addweapon(WeaponAPI w){
            if(!weapons.contains(w)){
                weapons.add(w);
            }
        }
    }
}
