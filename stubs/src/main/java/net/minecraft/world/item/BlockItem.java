// Stand-in for Minecraft's BlockItem (the game is not available here).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block) {}
}
