package com.fs.starfarer.api.combat;

/** Stand-in for the host game's flux tracker: current and maximum flux, and overload. */
public class FluxTrackerAPI {
    private float currFlux;
    public float maxFlux = 1000f;
    public boolean overloaded;

    public float getCurrFlux() { return currFlux; }
    public void setCurrFlux(float flux) { currFlux = Math.max(0f, Math.min(flux, maxFlux)); }
    public float getMaxFlux() { return maxFlux; }
    public float getFluxLevel() { return maxFlux > 0 ? currFlux / maxFlux : 0f; }
    public boolean isOverloaded() { return overloaded; }
}
