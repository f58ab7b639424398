/*
 * Places molten meteorite in a seeded world and runs enough ticks that the block's first random
 * tick is all but certain to have turned it into meteorite stone.
 */
package dev.melberel.meteorfall.block;

import static org.junit.jupiter.api.Assertions.assertSame;

import dev.melberel.meteorfall.TestWorld;
import dev.melberel.meteorfall.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class MoltenMeteoriteBlockTest {
    @Test
    void moltenMeteoriteCoolsIntoStone() {
        ServerLevel level = TestWorld.level(1L);
        BlockPos molten = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(molten, ModBlocks.MOLTEN_METEORITE.get().defaultBlockState());

        // A random tick comes 3 times in 4096 game ticks; 20000 ticks leave about e^-14 of a chance.
        TestWorld.tick(level, 20000);

        // assertSame holds because each registered block is a single instance.
        assertSame(ModBlocks.METEORITE_STONE.get(), level.getBlockState(molten).getBlock());
    }
}
