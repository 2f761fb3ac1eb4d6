package com.fs.starfarer.api.fleet;

/** Stand-in for the host game's fleet member types. */
public enum FleetMemberType { SHIP, FIGHTER_WING }
