package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's sector generator interface. */
public interface SectorGeneratorPlugin {
    void generate(SectorAPI sector);
}
