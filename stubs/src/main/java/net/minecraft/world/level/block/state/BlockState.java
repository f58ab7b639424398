// Stand-in for Minecraft's BlockState (the game is not available here): one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private static final FluidState NO_FLUID = new FluidState();

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return properties().replaceable;
    }

    public FluidState getFluidState() {
        return NO_FLUID;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return properties().destroyTime;
    }

    /** Fire needs a solid block below; everything else stands anywhere. */
    public boolean canSurvive(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(new BlockPos(pos.getX(), pos.getY() - 1, pos.getZ()));
        // Minecraft's fire checks for a sturdy top face below or flammable neighbours. Here the
        // only test is that the block below is neither air nor replaceable.
        return block != Blocks.FIRE || !below.isAir() && !below.canBeReplaced();
    }

    public boolean isRandomlyTicking() {
        return properties().randomTicks;
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        ((BlockBehaviour) block).randomTick(this, level, pos, random);
    }

    private BlockBehaviour.Properties properties() {
        return ((BlockBehaviour) block).properties;
    }
}
