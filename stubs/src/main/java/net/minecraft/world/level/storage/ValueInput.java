// Stand-in for Minecraft's ValueInput (the game is not available here).
package net.minecraft.world.level.storage;

@FunctionalInterface
public interface ValueInput {
    int getIntOr(String key, int defaultValue);
}
