package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

/** Stand-in for the host game's combat entity: owner, location, velocity, facing and size. */
public class CombatEntityAPI {
    private final Vector2f location = new Vector2f();
    private final Vector2f velocity = new Vector2f();
    public int owner;
    public float facing;
    public float collisionRadius = 50f;

    public Vector2f getLocation() { return location; }
    public Vector2f getVelocity() { return velocity; }
    public int getOwner() { return owner; }
    public float getFacing() { return facing; }
    public float getCollisionRadius() { return collisionRadius; }
}
