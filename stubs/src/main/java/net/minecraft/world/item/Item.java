// Stand-in for Minecraft's Item (the game is not available here).
package net.minecraft.world.item;

public class Item {
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
