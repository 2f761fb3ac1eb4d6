package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's faction doctrine: the preferred ship size (1 to 5). */
public class FactionDoctrineAPI {
    private int shipSize = 3;

    public int getShipSize() { return shipSize; }
    public void setShipSize(int shipSize) { this.shipSize = shipSize; }
    public FactionDoctrineAPI clone() {
        FactionDoctrineAPI copy = new FactionDoctrineAPI();
        copy.shipSize = shipSize;
        return copy;
    }
}
