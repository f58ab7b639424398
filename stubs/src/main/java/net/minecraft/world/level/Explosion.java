// Stand-in for Minecraft's Explosion (the game is not available here): the type only.
package net.minecraft.world.level;

public interface Explosion {}
