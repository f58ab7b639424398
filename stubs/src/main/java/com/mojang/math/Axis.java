// Stand-in for Mojang's Axis (the game is not available here).
package com.mojang.math;

import org.joml.Quaternionf;

public final class Axis {
    /**
     * No XN, YN or ZN here, unlike Minecraft's Axis.
     */
    public static final Axis XP = new Axis(1.0F, 0.0F, 0.0F);
    public static final Axis YP = new Axis(0.0F, 1.0F, 0.0F);
    public static final Axis ZP = new Axis(0.0F, 0.0F, 1.0F);

    private final float x, y, z;

    private Axis(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternionf rotationDegrees(float degrees) {
        return new Quaternionf().rotationAxis((float) Math.toRadians(degrees), x, y, z);
    }
}
