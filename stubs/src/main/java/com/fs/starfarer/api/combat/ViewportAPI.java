package com.fs.starfarer.api.combat;

/** Stand-in for the host game's viewport: only its alpha. */
public class ViewportAPI {
    public float alphaMult = 1f;

    public float getAlphaMult() { return alphaMult; }
}
