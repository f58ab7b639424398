// Stand-in for Minecraft's SoundType (the game is not available here): named constants only.
package net.minecraft.world.level.block;

public enum SoundType { DEEPSLATE, POLISHED_DEEPSLATE, BASALT }
