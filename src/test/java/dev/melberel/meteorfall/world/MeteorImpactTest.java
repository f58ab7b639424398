/*
 * Tests what a meteor's impact does to the world and to players: the crater, the meteorite shell
 * with ore at its core, thrown debris, scorched dirt and fire. It also checks the announcement
 * each player gets, with a distance and a compass point. One test lands a real meteor; the others
 * call MeteorImpact.impact directly at IMPACT. Each then counts blocks around the origin with
 * count. Single tests switch off block breaking, fire, announcements or ore, and restoreConfig
 * turns them back on after each test.
 */
package dev.melberel.meteorfall.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melberel.meteorfall.MeteorfallConfig;
import dev.melberel.meteorfall.TestWorld;
import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MeteorImpactTest {
    /**
     * 0.05 below the top of the ground at y 64, where MeteorEntityTest sees a falling meteor stop.
     */
    private static final Vec3 IMPACT = new Vec3(0.5, 63.95, 0.5);

    @AfterEach
    void restoreConfig() {
        MeteorfallConfig.BREAK_BLOCKS.set(true);
        MeteorfallConfig.START_FIRES.set(true);
        MeteorfallConfig.ANNOUNCE_IMPACTS.set(true);
        MeteorfallConfig.ORE_RICHNESS.set(1.0);
    }

    /** Counts a block in the columns between two horizontal distances of the impact, between two heights. */
    private static int count(ServerLevel level, Block block, double minDistance, double maxDistance, int minY, int maxY) {
        int found = 0;
        // Scans a 51 by 51 square around the origin, so a ring reaching past 25 along an axis is
        // only partly counted.
        for (int x = -25; x <= 25; x++) {
            for (int z = -25; z <= 25; z++) {
                double distance = Math.sqrt(x * x + z * z);
                // The distance check sits in the loop condition, so a column outside the ring is
                // skipped entirely.
                for (int y = minY; y <= maxY && distance >= minDistance && distance <= maxDistance; y++) {
                    found += level.getBlockState(new BlockPos(x, y, z)).getBlock() == block ? 1 : 0;
                }
            }
        }
        return found;
    }

    @Test
    void meteorHitLeavesCraterShellDebrisScorchAndTellsPlayers() {
        ServerLevel level = TestWorld.level(12L);
        TestWorld.Player east = TestWorld.player(level, 100.5, 0.5);
        TestWorld.Player beside = TestWorld.player(level, 5.5, 0.5);
        TestWorld.Player far = TestWorld.player(level, 300.5, 0.5);
        // Starts about 6 blocks above the ground, moving down 1.3 a tick, so 6 ticks give it time
        // to land and blast.
        level.addFreshEntity(MeteorEntity.create(level, MeteorSize.LARGE, new Vec3(0.5, 70.0, 0.5), new Vec3(0.0, -1.3, 0.0)));

        TestWorld.tick(level, 6);

        // Large: crater radius 8 and depth 4.8; the shell of radius 4 is centred 1.6 below the hit.
        assertTrue(count(level, Blocks.AIR, 5.5, 8, 50, 63) > 50, "crater");
        // The block just below the hit is the celestial ore at the core of the shell.
        assertSame(ModBlocks.CELESTIAL_ORE.get(), level.getBlockState(new BlockPos(0, 62, 0)).getBlock());
        assertTrue(count(level, ModBlocks.METEORITE_STONE.get(), 0, 4.5, 50, 80) > 50, "shell");
        // Meteorite stone 9 or more blocks out, beyond the crater radius of 8, can only be thrown
        // debris.
        assertTrue(count(level, ModBlocks.METEORITE_STONE.get(), 9, 25, 50, 80) > 0, "debris");
        assertTrue(count(level, Blocks.COARSE_DIRT, 0, 11, 50, 80) > 20, "scorch");
        assertTrue(count(level, Blocks.FIRE, 0, 11, 50, 80) > 0, "fire");
        // The player 100 blocks east is told to look west, because the direction points from the
        // player to the hit.
        assertEquals(List.of("A large asteroid crashed 100 blocks to the west!"), east.messages);
        // At 5 blocks the message switches to a nearby form with no distance or direction.
        assertEquals(List.of("A large asteroid crashed right next to you!"), beside.messages);
        assertEquals(List.of(), far.messages);
    }

    @Test
    void announcementNamesTheCompassPointOfTheImpact() {
        ServerLevel level = TestWorld.level(13L);
        TestWorld.Player west = TestWorld.player(level, -49.5, 0.5);
        TestWorld.Player north = TestWorld.player(level, 0.5, -59.5);
        TestWorld.Player southEast = TestWorld.player(level, 30.5, 30.5);
        // The second argument is null here, and impact still runs.
        MeteorImpact.impact(level, null, IMPACT, MeteorSize.SMALL);
        assertEquals(List.of("A small meteor crashed 50 blocks to the east!"), west.messages);
        assertEquals(List.of("A small meteor crashed 60 blocks to the south!"), north.messages);
        // From (30.5, 30.5) the hit is about 42.4 blocks away, shown as 42, towards negative x and
        // z, which is north-west.
        assertEquals(List.of("A small meteor crashed 42 blocks to the north-west!"), southEast.messages);
    }

    @Test
    void craterKeepsUnbreakableBlocks() {
        ServerLevel level = TestWorld.level(14L);
        TestWorld.player(level, 0.5, 0.5);
        // A strength of -1 makes the block unbreakable.
        Block unbreakable = new Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F));
        // 6 blocks east at y 62 lies inside the large crater but outside the shell.
        BlockPos inCrater = new BlockPos(6, 62, 0);
        level.setBlockAndUpdate(inCrater, unbreakable.defaultBlockState());
        MeteorImpact.impact(level, null, IMPACT, MeteorSize.LARGE);
        assertSame(unbreakable, level.getBlockState(inCrater).getBlock());
        // The matching spot 6 blocks west is carved, so the kept block survives because it is
        // unbreakable, not because of where it is.
        assertSame(Blocks.AIR, level.getBlockState(new BlockPos(-6, 62, 0)).getBlock());
    }

    @Test
    void withoutBreakingBlocksNothingIsCarvedAndTheMeteoriteRestsOnTheGround() {
        ServerLevel level = TestWorld.level(15L);
        TestWorld.player(level, 0.5, 0.5);
        MeteorfallConfig.BREAK_BLOCKS.set(false);
        MeteorImpact.impact(level, null, IMPACT, MeteorSize.LARGE);
        // With breaking off, no air appears below y 64 anywhere within 25 blocks.
        assertEquals(0, count(level, Blocks.AIR, 0, 25, 50, 63), "carved");
        assertEquals(0, count(level, Blocks.COARSE_DIRT, 0, 25, 50, 63));
        assertEquals(0, count(level, ModBlocks.METEORITE_STONE.get(), 0, 4.5, 50, 63));
        // Instead, the shell stands on the ground, from y 64 upward.
        assertTrue(count(level, ModBlocks.METEORITE_STONE.get(), 0, 4.5, 64, 80) > 20);
    }

    @Test
    void fireAnnouncementAndOreSwitchesTakeEffect() {
        ServerLevel level = TestWorld.level(16L);
        TestWorld.Player player = TestWorld.player(level, 50.5, 0.5);
        MeteorfallConfig.START_FIRES.set(false);
        MeteorfallConfig.ANNOUNCE_IMPACTS.set(false);
        // With richness 0 no meteoric iron ore appears, yet exactly one celestial ore remains at
        // the core.
        MeteorfallConfig.ORE_RICHNESS.set(0.0);
        MeteorImpact.impact(level, null, IMPACT, MeteorSize.LARGE);
        assertEquals(0, count(level, Blocks.FIRE, 0, 25, 50, 80));
        assertEquals(List.of(), player.messages);
        assertEquals(0, count(level, ModBlocks.METEORIC_IRON_ORE.get(), 0, 5, 50, 80));
        assertEquals(1, count(level, ModBlocks.CELESTIAL_ORE.get(), 0, 5, 50, 80));
    }
}
