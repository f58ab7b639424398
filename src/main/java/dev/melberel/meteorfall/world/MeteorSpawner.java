package dev.melberel.meteorfall.world;

import dev.melberel.meteorfall.MeteorfallConfig;
import dev.melberel.meteorfall.entity.MeteorEntity;
import dev.melberel.meteorfall.entity.MeteorSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jspecify.annotations.Nullable;

/**
 * Decides when, where and what size of meteor to throw at the surface in the configured
 * meteor dimensions, and queues the fragments of a shower so they arrive spread over
 * roughly half a minute.
 */
public final class MeteorSpawner {
    /**
     * Shared by all dimensions; each entry is only consumed by the tick of the level it was queued
     * in.
     */
    private static final List<PendingMeteor> PENDING = new ArrayList<>();

    private MeteorSpawner() {}

    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Runs every tick, before the enabled check, so fragments already queued still land after
        // meteors are switched off.
        runPending(level);
        if (!MeteorfallConfig.ENABLED.getAsBoolean()) return;
        // Evaluate the dice roll once per second rather than every tick.
        if (level.getGameTime() % 20 != 0 || !isMeteorDimension(level)) return;
        RandomSource random = level.getRandom();
        // The chance is checked once per second, so the mean gap is AVERAGE_MINUTES: 10 minutes
        // gives p = 1/600.
        double p = 1.0 / (MeteorfallConfig.AVERAGE_MINUTES.get() * 60.0);
        if (random.nextDouble() >= p) return;
        List<ServerPlayer> players = level.players().stream().filter(player -> !player.isSpectator()).toList();
        if (players.isEmpty()) return;
        ServerPlayer target = players.get(random.nextInt(players.size()));
        if (random.nextDouble() < MeteorfallConfig.SHOWER_CHANCE.get()) {
            startShower(level, target);
        } else {
            int min = MeteorfallConfig.MIN_DISTANCE.getAsInt();
            // Keeps the range non-empty even if the configured maximum is at or below the minimum.
            int max = Math.max(min + 1, MeteorfallConfig.MAX_DISTANCE.getAsInt());
            spawnNear(level, target.position(), MeteorSize.random(random), min, max);
        }
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        // The queue is static and outlives a server, so fragments from one world must not carry
        // into the next.
        PENDING.clear();
    }

    private static boolean isMeteorDimension(ServerLevel level) {
        return MeteorfallConfig.DIMENSIONS.get().contains(level.dimension().identifier().toString());
    }

    /** Schedules a burst of fragments that arrive over the next half minute or so, all near the same player. */
    public static void startShower(ServerLevel level, Player player) {
        RandomSource random = level.getRandom();
        // Five to nine fragments, each medium with a 1 in 6 chance.
        int count = 5 + random.nextInt(5);
        long now = level.getGameTime();
        for (int i = 0; i < count; i++) {
            MeteorSize size = random.nextInt(6) == 0 ? MeteorSize.MEDIUM : MeteorSize.SMALL;
            // Due 10 to 609 ticks from now, about half a minute at 20 ticks per second.
            PENDING.add(new PendingMeteor(level.dimension(), player.getUUID(), now + 10 + random.nextInt(600), size));
        }
        Component message = Component.translatable("message.meteorfall.shower");
        for (ServerPlayer other : level.players()) {
            // Compares squared distances, so this is a 256-block radius.
            if (other.distanceToSqr(player) < 256.0 * 256.0) other.sendOverlayMessage(message);
        }
    }

    private static void runPending(ServerLevel level) {
        if (PENDING.isEmpty()) return;
        long now = level.getGameTime();
        Iterator<PendingMeteor> it = PENDING.iterator();
        while (it.hasNext()) {
            PendingMeteor pending = it.next();
            if (pending.dimension != level.dimension() || pending.dueTick > now) continue;
            // Removed before the player lookup, so an entry for a player who has left is dropped,
            // not retried.
            it.remove();
            Player player = level.getPlayerByUUID(pending.player);
            if (player == null) continue;
            int max = Math.max(48, MeteorfallConfig.MAX_DISTANCE.getAsInt());
            // Shower fragments use a fixed inner radius and an outer radius of at least 48 blocks.
            spawnNear(level, player.position(), pending.size, 16, max);
        }
    }

    /** Picks a suitable ground position a minimum-to-maximum radius away and launches a meteor there. */
    public static @Nullable MeteorEntity spawnNear(ServerLevel level, Vec3 around, MeteorSize size, int minDistance, int maxDistance) {
        RandomSource random = level.getRandom();
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = minDistance + random.nextDouble() * (maxDistance - minDistance);
            int x = Mth.floor(around.x + Math.cos(angle) * distance);
            int z = Mth.floor(around.z + Math.sin(angle) * distance);
            // Skip positions whose chunk is not entity-ticking.
            if (!level.isPositionEntityTicking(new BlockPos(x, Mth.floor(around.y), z))) continue;
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            MeteorEntity meteor = launchAt(level, new Vec3(x + 0.5, y, z + 0.5), size);
            if (meteor != null) return meteor;
        }
        return null;
    }

    /**
     * Drops a meteor from the sky so that it strikes the given ground position. Spawn
     * columns move closer to the target until one in an entity-ticking chunk is found.
     */
    public static @Nullable MeteorEntity launchAt(ServerLevel level, Vec3 target, MeteorSize size) {
        if (!level.isPositionEntityTicking(BlockPos.containing(target))) return null;
        RandomSource random = level.getRandom();
        for (int attempt = 0; attempt < 6; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The offset shrinks with each attempt: 50 to 100 blocks at first, about 8 to 17 on
            // the last.
            double horizontal = (50 + random.nextDouble() * 50) * (1.0 - attempt / 6.0);
            double height = 140 + random.nextDouble() * 50;
            Vec3 start = target.add(Math.cos(angle) * horizontal, height, Math.sin(angle) * horizontal);
            // Checks the spawn column at the target's height, not at the spawn height.
            if (!level.isPositionEntityTicking(BlockPos.containing(start.x, target.y, start.z))) continue;
            // Varies the size's speed by up to 10% either way.
            double speed = size.speed * (0.9 + random.nextDouble() * 0.2);
            Vec3 velocity = target.subtract(start).normalize().scale(speed);
            MeteorEntity meteor = MeteorEntity.create(level, size, start, velocity);
            // A refused spawn ends the launch without trying another column.
            if (!level.addFreshEntity(meteor)) return null;
            meteor.playEntrySound();
            return meteor;
        }
        return null;
    }

    private record PendingMeteor(ResourceKey<Level> dimension, UUID player, long dueTick, MeteorSize size) {}
}
