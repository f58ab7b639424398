package dev.melberel.meteorfall.block;

import dev.melberel.meteorfall.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A super-heated, glowing piece of the meteor. It is registered with random ticks, and the first
 * one it gets cools it into plain meteorite stone.
 */
public class MoltenMeteoriteBlock extends Block {
    public MoltenMeteoriteBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlockAndUpdate(pos, ModBlocks.METEORITE_STONE.get().defaultBlockState());
    }
}
