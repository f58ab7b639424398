// Stand-in for Minecraft's ItemStack (the game is not available here).
package net.minecraft.world.item;

public record ItemStack(Item item) {}
