// Stand-in for Minecraft's BlockBehaviour (the game is not available here): keeps only the properties the stand-in uses.
package net.minecraft.world.level.block.state;

import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    @Override
    public String toString() {
        return String.valueOf(properties.id);
    }

    public static class Properties {
        Identifier id;
        float destroyTime;
        boolean randomTicks;
        boolean replaceable;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        /**
         * Only the destroy time is kept. Explosion resistance is dropped, as are the map colour,
         * instrument, tool, sound and light settings below, all of which Minecraft's Properties
         * store.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties randomTicks() {
            this.randomTicks = true;
            return this;
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties instrument(NoteBlockInstrument instrument) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> light) {
            return this;
        }

        public Properties emissiveRendering(Predicate<BlockState> emissive) {
            return this;
        }
    }
}
