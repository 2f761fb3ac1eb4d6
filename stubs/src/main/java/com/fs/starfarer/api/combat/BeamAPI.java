package com.fs.starfarer.api.combat;

/** Stand-in for the host game's beam: its weapon, source ship and what it is hitting. */
public class BeamAPI {
    private final WeaponAPI weapon;
    public CombatEntityAPI damageTarget;

    public BeamAPI(WeaponAPI weapon) { this.weapon = weapon; }

    public WeaponAPI getWeapon() { return weapon; }
    public ShipAPI getSource() { return weapon.getShip(); }
    public CombatEntityAPI getDamageTarget() { return damageTarget; }
}
