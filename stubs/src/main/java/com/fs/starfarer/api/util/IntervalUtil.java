package com.fs.starfarer.api.util;

/** Stand-in for the host game's interval: elapses once per random interval between min and max. */
public class IntervalUtil {
    private final float minInterval, maxInterval;
    private float interval, elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float minInterval, float maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        interval = pick();
    }

    private float pick() { return minInterval + (float) Math.random() * (maxInterval - minInterval); }

    public void advance(float amount) {
        elapsed += amount;
        intervalElapsed = elapsed >= interval;
        if (intervalElapsed) {
            elapsed = 0f;
            interval = pick();
        }
    }

    /** Whether the last advance ended an interval. */
    public boolean intervalElapsed() { return intervalElapsed; }
}
