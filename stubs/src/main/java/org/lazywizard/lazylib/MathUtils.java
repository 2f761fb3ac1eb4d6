package org.lazywizard.lazylib;

import java.util.Random;

/** Stand-in for the LazyLib library mod's math helpers, written from the mod's calls. */
public class MathUtils {
    private static final Random RANDOM = new Random();

    /** A uniformly random number from min to max. */
    public static float getRandomNumberInRange(float min, float max) { return min + RANDOM.nextFloat() * (max - min); }
}
