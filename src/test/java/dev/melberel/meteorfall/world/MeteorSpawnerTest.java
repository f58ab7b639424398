/*
 * Tests the natural meteor spawner. It drops meteors within a set band of distance from a player,
 * stays quiet when switched off or in the nether, and forgets queued shower fragments when the
 * server stops. naturalMeteors turns meteors on at the quickest rate with no showers, and
 * restoreConfig puts the rate and the shower chance back after each test.
 */
package dev.melberel.meteorfall.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melberel.meteorfall.MeteorfallConfig;
import dev.melberel.meteorfall.TestWorld;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MeteorSpawnerTest {
    @AfterEach
    void restoreConfig() {
        MeteorfallConfig.AVERAGE_MINUTES.set(12.0);
        MeteorfallConfig.SHOWER_CHANCE.set(0.1);
    }

    /** Natural meteors at the quickest rate, one every 15 s on average, never a shower. */
    private static ServerLevel naturalMeteors(ServerLevel level) {
        MeteorfallConfig.ENABLED.set(true);
        // 0.25 minutes is 300 ticks, so the 2400 ticks of a test expect about 8 meteors.
        MeteorfallConfig.AVERAGE_MINUTES.set(0.25);
        MeteorfallConfig.SHOWER_CHANCE.set(0.0);
        return level;
    }

    @Test
    void naturalMeteorsFallWithinTheConfiguredDistanceOfAPlayer() {
        ServerLevel level = naturalMeteors(TestWorld.level(5L));
        TestWorld.Player player = TestWorld.player(level, 0.5, 0.5);

        TestWorld.tick(level, 20 * 120);

        // At least 3 of the roughly 8 expected impacts must have been announced to the player.
        assertTrue(player.messages.size() >= 3, player.messages.toString());
        for (String message : player.messages) {
            // Removing every non-digit leaves only the block count, so "crashed 50 blocks to the
            // east!" gives 50.
            int distance = Integer.parseInt(message.replaceAll("\\D", ""));
            assertTrue(distance >= 23 && distance <= 97, message);
        }
    }

    @Test
    void naturalMeteorsKeepToTheConfiguredDimensionsAndTheSwitch() {
        ServerLevel switchedOff = naturalMeteors(TestWorld.level(5L));
        // Switching off after naturalMeteors keeps the fast rate, so the silence comes from the
        // switch alone.
        MeteorfallConfig.ENABLED.set(false);
        TestWorld.Player inOverworld = TestWorld.player(switchedOff, 0.5, 0.5);
        TestWorld.tick(switchedOff, 20 * 120);
        assertEquals(List.of(), inOverworld.messages);

        // TestWorld.level has loaded the mod, so the spawner is listening in the nether too.
        ServerLevel nether = naturalMeteors(new ServerLevel(new ResourceKey<>(Identifier.withDefaultNamespace("the_nether")), 5L));
        TestWorld.Player inNether = TestWorld.player(nether, 0.5, 0.5);
        TestWorld.tick(nether, 20 * 120);
        assertEquals(List.of(), inNether.messages);
    }

    @Test
    void stoppingTheServerDropsQueuedShowerFragments() {
        ServerLevel level = TestWorld.level(7L);
        TestWorld.Player player = TestWorld.player(level, 0.5, 0.5);
        MeteorSpawner.startShower(level, player);

        // The stop event is posted before any queued fragment is due.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());

        // 700 ticks covers the 610 within which MeteorCommandTest expects every fragment to be
        // due, and no entity may appear on any of them.
        for (int tick = 0; tick < 700; tick++) {
            level.tick();
            assertEquals(List.of(), level.getAllEntities());
        }
    }
}
