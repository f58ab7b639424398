// Stand-in for Minecraft's EntityRendererProvider (the game is not available here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * Holds just a block model resolver; Minecraft's Context holds more.
     */
    class Context {
        private final BlockModelResolver blockModelResolver = new BlockModelResolver();

        public BlockModelResolver getBlockModelResolver() {
            return blockModelResolver;
        }
    }
}
