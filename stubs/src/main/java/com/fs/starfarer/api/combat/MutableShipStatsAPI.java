/*
 * Every base value here is fixed, such as speed, acceleration and flux dissipation at 100 and CR
 * per deployment at 10, where a game ship's stats take their bases from its hull.
 */
package com.fs.starfarer.api.combat;

/** Stand-in for the host game's ship stats: the stats the mod changes, and the variant. */
public class MutableShipStatsAPI {
    private ShipVariantAPI variant;
    private final DynamicStatsAPI dynamic = new DynamicStatsAPI();
    private final MutableStat crewLossMult = new MutableStat(1f);
    private final MutableStat crPerDeploymentPercent = new MutableStat(10f);
    private final MutableStat maxSpeed = new MutableStat(100f);
    private final MutableStat acceleration = new MutableStat(100f);
    private final MutableStat deceleration = new MutableStat(100f);
    private final MutableStat zeroFluxMinimumFluxLevel = new MutableStat(0f);
    private final MutableStat fluxDissipation = new MutableStat(100f);
    private final MutableStat ventRateMult = new MutableStat(1f);
    private final MutableStat weaponRangeThreshold = new MutableStat(0f);
    private final MutableStat weaponRangeMultPastThreshold = new MutableStat(1f);
    private final MutableStat shieldDamageTakenMult = new MutableStat(1f);
    private final MutableStat armorDamageTakenMult = new MutableStat(1f);
    private final MutableStat hullDamageTakenMult = new MutableStat(1f);
    private final MutableStat overloadTimeMod = new MutableStat(1f);
    private final MutableStat timeMult = new MutableStat(1f);

    public MutableShipStatsAPI(ShipVariantAPI variant) { this.variant = variant; }

    public ShipVariantAPI getVariant() { return variant; }
    public void setVariant(ShipVariantAPI variant) { this.variant = variant; }
    public DynamicStatsAPI getDynamic() { return dynamic; }
    public MutableStat getCrewLossMult() { return crewLossMult; }
    public MutableStat getCRPerDeploymentPercent() { return crPerDeploymentPercent; }
    public MutableStat getMaxSpeed() { return maxSpeed; }
    public MutableStat getAcceleration() { return acceleration; }
    public MutableStat getDeceleration() { return deceleration; }
    public MutableStat getZeroFluxMinimumFluxLevel() { return zeroFluxMinimumFluxLevel; }
    public MutableStat getFluxDissipation() { return fluxDissipation; }
    public MutableStat getVentRateMult() { return ventRateMult; }
    public MutableStat getWeaponRangeThreshold() { return weaponRangeThreshold; }
    public MutableStat getWeaponRangeMultPastThreshold() { return weaponRangeMultPastThreshold; }
    public MutableStat getShieldDamageTakenMult() { return shieldDamageTakenMult; }
    public MutableStat getArmorDamageTakenMult() { return armorDamageTakenMult; }
    public MutableStat getHullDamageTakenMult() { return hullDamageTakenMult; }
    public MutableStat getOverloadTimeMod() { return overloadTimeMod; }
    public MutableStat getTimeMult() { return timeMult; }
}
