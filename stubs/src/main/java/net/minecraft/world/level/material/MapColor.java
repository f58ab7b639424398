// Stand-in for Minecraft's MapColor (the game is not available here): named constants only.
package net.minecraft.world.level.material;

public enum MapColor { COLOR_BLACK, COLOR_CYAN, NETHER }
