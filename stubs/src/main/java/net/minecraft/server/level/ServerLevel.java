// Stand-in for Minecraft's ServerLevel (the game is not available here): chunks load within 10 chunks of a player, entities tick within 8.
package net.minecraft.server.level;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

public class ServerLevel extends Level {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Integer> changedThisTick = new TreeMap<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Adds any entity, even one already listed; Minecraft's refuses an entity whose UUID is
     * already in the level.
     */
    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean set = super.setBlock(pos, state, flags);
        if (set) {
            changedThisTick.merge(state.getBlock().toString(), 1, Integer::sum);
        }
        return set;
    }

    @Override
    public boolean hasChunkAt(BlockPos pos) {
        return nearPlayer(pos, 10);
    }

    public boolean isPositionEntityTicking(BlockPos pos) {
        return nearPlayer(pos, 8);
    }

    private boolean nearPlayer(BlockPos pos, int chunks) {
        return players.stream().anyMatch(player -> Math.abs((pos.getX() >> 4) - (Mth.floor(player.getX()) >> 4)) <= chunks
            && Math.abs((pos.getZ() >> 4) - (Mth.floor(player.getZ()) >> 4)) <= chunks);
    }

    /**
     * Always true here, whatever the game rules; Minecraft's answer can be false.
     */
    public boolean canSpreadFireAround(BlockPos pos) {
        return true;
    }

    /**
     * Sends nothing here; Minecraft's sends the particles to the players in range.
     */
    public void sendParticles(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z,
            int count, double xDist, double yDist, double zDist, double speed) {}

    /** One game tick: random ticks, entities, then the tick event; logs the blocks that changed. */
    public void tick() {
        gameTime++;
        for (Map.Entry<BlockPos, BlockState> entry : List.copyOf(changed.entrySet())) {
            BlockState state = entry.getValue();
            if (state.isRandomlyTicking() && getRandom().nextInt(4096) < 3) {
                state.randomTick(this, entry.getKey(), getRandom());
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            entity.tickCount++;
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
        if (!changedThisTick.isEmpty()) {
            LOGGER.info("{} blocks changed: {}", changedThisTick.values().stream().mapToInt(Integer::intValue).sum(), changedThisTick);
            changedThisTick.clear();
        }
    }
}
