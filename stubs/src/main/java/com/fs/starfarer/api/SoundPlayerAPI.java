package com.fs.starfarer.api;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the host game's sound player: keeps the ids of the sounds played. */
public class SoundPlayerAPI {
    public final List<String> played = new ArrayList<>();

    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) { played.add(id); }
}
