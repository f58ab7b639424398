// Stand-in for Minecraft's ValueOutput (the game is not available here).
package net.minecraft.world.level.storage;

@FunctionalInterface
public interface ValueOutput {
    void putInt(String key, int value);
}
