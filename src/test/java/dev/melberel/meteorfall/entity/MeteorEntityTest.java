/*
 * Tests the meteor entity in a seeded world: its speeding up and stopping at the ground, its
 * despawn after a minute of life or on leaving the loaded area, and its size and life surviving a
 * trip through save data. It also tests how MeteorSize.random follows the configured size weights.
 * launch creates a small meteor and adds it to the level, so level ticks move it. Save data is
 * passed as map put and getOrDefault method references.
 */
package dev.melberel.meteorfall.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melberel.meteorfall.MeteorfallConfig;
import dev.melberel.meteorfall.TestWorld;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MeteorEntityTest {
    private static MeteorEntity launch(ServerLevel level, Vec3 start, Vec3 velocity) {
        MeteorEntity meteor = MeteorEntity.create(level, MeteorSize.SMALL, start, velocity);
        level.addFreshEntity(meteor);
        return meteor;
    }

    @Test
    void meteorSpeedsUpAndStopsAtTheFirstBlockInItsPath() {
        ServerLevel level = TestWorld.level(8L);
        TestWorld.player(level, 100.5, 0.5);
        MeteorEntity meteor = launch(level, new Vec3(0.5, 300.0, 0.5), new Vec3(0.0, -1.7, 0.0));

        TestWorld.tick(level, 60);
        double speed = meteor.getDeltaMovement().length();
        // Starting at 1.7, the speed after 60 ticks must be above 3.2 and less than 1.2 % beyond
        // it.
        assertTrue(speed > 3.2 && speed < 3.2 * 1.012, "speed " + speed);
        assertFalse(meteor.isRemoved());

        TestWorld.tick(level, 40);
        // It stopped inside the grass on top of the ground, blasted and was removed.
        assertEquals(63.95, meteor.getY(), 0.06);
        assertTrue(meteor.isRemoved());
    }

    @Test
    void meteorDespawnsAfterAMinuteOrInAnUnloadedChunk() {
        ServerLevel level = TestWorld.level(9L);
        TestWorld.player(level, 0.5, 0.5);
        // With zero velocity this meteor stays beside the player, so only its age can remove it.
        MeteorEntity hovering = launch(level, new Vec3(0.5, 200.0, 0.5), Vec3.ZERO);
        // Moving east one block a tick from x 150, this meteor is expected to leave the loaded
        // area and be removed within the minute.
        MeteorEntity leaving = launch(level, new Vec3(150.0, 200.0, 0.5), new Vec3(1.0, 0.0, 0.0));

        // 1200 ticks, one minute at 20 ticks a second.
        TestWorld.tick(level, 20 * 60);
        assertFalse(hovering.isRemoved());
        assertTrue(leaving.isRemoved());
        // Only the next tick takes it past the minute, so the hovering meteor goes now and not
        // before.
        level.tick();
        assertTrue(hovering.isRemoved());
    }

    @Test
    void saveKeepsSizeAndLifeAndABadSizeWraps() {
        ServerLevel level = TestWorld.level(10L);
        TestWorld.player(level, 0.5, 0.5);
        MeteorEntity meteor = launch(level, new Vec3(0.5, 200.0, 0.5), Vec3.ZERO);
        meteor.setSize(MeteorSize.MEDIUM);
        TestWorld.tick(level, 7);
        Map<String, Integer> saved = new HashMap<>();
        meteor.addAdditionalSaveData(saved::put);
        // life holds the 7 ticks run since launch.
        assertEquals(Map.of("size", 1, "life", 7), saved);

        MeteorEntity loaded = MeteorEntity.create(level, MeteorSize.SMALL, Vec3.ZERO, Vec3.ZERO);
        // Reading into a fresh small meteor and saving again must give the same map, which shows
        // that both keys round-trip.
        loaded.readAdditionalSaveData(saved::getOrDefault);
        Map<String, Integer> resaved = new HashMap<>();
        loaded.addAdditionalSaveData(resaved::put);
        assertEquals(saved, resaved);

        // Size values 5 and -3 lie outside the sizes; they give LARGE and SMALL instead of
        // failing.
        loaded.readAdditionalSaveData(Map.of("size", 5)::getOrDefault);
        assertEquals(MeteorSize.LARGE, loaded.getSize());
        loaded.readAdditionalSaveData(Map.of("size", -3)::getOrDefault);
        assertEquals(MeteorSize.SMALL, loaded.getSize());
    }

    @Test
    void sizeWeightsPickOnlyWeightedSizesAndSmallWhenAllAreZero() {
        RandomSource random = RandomSource.create(11L);
        try {
            MeteorfallConfig.SMALL_WEIGHT.set(0);
            MeteorfallConfig.MEDIUM_WEIGHT.set(0);
            MeteorfallConfig.LARGE_WEIGHT.set(0);
            // With all three weights at 0, the pick falls back to SMALL.
            assertEquals(MeteorSize.SMALL, MeteorSize.random(random));
            MeteorfallConfig.MEDIUM_WEIGHT.set(1);
            MeteorfallConfig.LARGE_WEIGHT.set(1);
            Map<MeteorSize, Integer> picks = new HashMap<>();
            // MEDIUM and LARGE weigh the same, so 1000 draws should split about evenly, within 60
            // either way.
            for (int i = 0; i < 1000; i++) {
                picks.merge(MeteorSize.random(random), 1, Integer::sum);
            }
            assertEquals(0, picks.getOrDefault(MeteorSize.SMALL, 0));
            assertEquals(500, picks.get(MeteorSize.MEDIUM), 60);
        } finally {
            // Restores 60, 30 and 10, the weights the other tests expect.
            MeteorfallConfig.SMALL_WEIGHT.set(60);
            MeteorfallConfig.MEDIUM_WEIGHT.set(30);
            MeteorfallConfig.LARGE_WEIGHT.set(10);
        }
    }
}
