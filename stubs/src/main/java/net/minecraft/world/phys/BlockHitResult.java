// Stand-in for Minecraft's BlockHitResult (the game is not available here).
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;
    private final Vec3 location;

    public BlockHitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }
}
