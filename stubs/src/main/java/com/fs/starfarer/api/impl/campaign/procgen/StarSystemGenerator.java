package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.Random;

/**
 * Stand-in for the host game's system generator: adds a random number of random bodies around a
 * parent, each orbit further out than the last.
 */
public class StarSystemGenerator {
    private static final String[] TYPES = {"barren", "rocky_unstable", "ice_giant", "gas_giant", "frozen", "toxic", "cryovolcanic"};

    /** Returns the radius just past the outermost body added. */
    public static float addOrbitingEntities(StarSystemAPI system, SectorEntityToken parentStar, StarAge age, int min, int max,
                                            float startingRadius, int nameOffset, boolean withSpecialNames, boolean allowHabitable) {
        Random random = new Random();
        int count = min + random.nextInt(max - min + 1);
        float radius = startingRadius;
        for (int i = 0; i < count; i++) {
            String type = TYPES[random.nextInt(TYPES.length)];
            float size = 60f + random.nextInt(140);
            radius += size + 300f + random.nextInt(500);
            String name = system.getName() + " " + (char) ('A' + nameOffset + i);
            system.addPlanet(system.getName().toLowerCase() + "_" + (nameOffset + i), parentStar, name, type,
                    random.nextFloat() * 360f, size, radius, radius / 10f);
            radius += size;
        }
        return radius;
    }
}
