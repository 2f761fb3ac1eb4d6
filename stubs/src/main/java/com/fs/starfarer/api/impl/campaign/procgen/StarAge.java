package com.fs.starfarer.api.impl.campaign.procgen;

/** Stand-in for the host game's star ages. */
public enum StarAge { YOUNG, AVERAGE, OLD, ANY }
