// Stand-in for Minecraft's HitResult (the game is not available here).
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }
}
