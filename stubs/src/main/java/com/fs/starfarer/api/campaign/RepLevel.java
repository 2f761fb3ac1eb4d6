package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's reputation levels, worst first. */
public enum RepLevel {
    VENGEFUL, HOSTILE, INHOSPITABLE, SUSPICIOUS, NEUTRAL, FAVORABLE, WELCOMING, FRIENDLY, COOPERATIVE;

    public boolean isAtWorst(RepLevel level) { return ordinal() >= level.ordinal(); }
}
