package com.fs.starfarer.api.combat;

/** Stand-in for the host game's hull spec: id, name, size, fleet point cost and whether it phases. */
public class ShipHullSpecAPI {
    private final String hullId;
    public String hullName;
    public ShipAPI.HullSize hullSize = ShipAPI.HullSize.FRIGATE;
    public int fleetPoints = 5;
    public boolean phase;

    public ShipHullSpecAPI(String hullId) {
        this.hullId = hullId;
        this.hullName = hullId;
    }

    public String getHullId() { return hullId; }
    public String getHullName() { return hullName; }
    public ShipAPI.HullSize getHullSize() { return hullSize; }
    public int getFleetPoints() { return fleetPoints; }
    public boolean isPhase() { return phase; }
}
