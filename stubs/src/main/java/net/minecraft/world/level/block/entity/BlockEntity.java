// Stand-in for Minecraft's BlockEntity (the game is not available here): the type only, the stand-in world has none.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
