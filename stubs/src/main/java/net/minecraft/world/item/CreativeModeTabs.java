// Stand-in for Minecraft's CreativeModeTabs (the game is not available here).
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = new ResourceKey<>(Identifier.withDefaultNamespace("spawn_eggs"));

    private CreativeModeTabs() {}
}
