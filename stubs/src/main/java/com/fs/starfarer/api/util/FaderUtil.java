package com.fs.starfarer.api.util;

/** Stand-in for the host game's fader: a brightness from 0 to 1 and its fade-out time. */
public class FaderUtil {
    public float brightness;
    public float durationOut = 1f;

    public void forceIn() { brightness = 1f; }
    public void setDurationOut(float durationOut) { this.durationOut = durationOut; }
}
