// Stand-in for Minecraft's Level (the game is not available here): a flat world, grass on top at y 63, dirt to y 60, stone below.
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int MIN_Y = -64, MAX_Y = 319;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random;
    /** Every block that differs from the flat ground, by position. */
    protected final Map<BlockPos, BlockState> changed = new HashMap<>();
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.getY();
        Block ground = y > 63 || y < MIN_Y ? Blocks.AIR : y == 63 ? Blocks.GRASS_BLOCK : y >= 60 ? Blocks.DIRT : Blocks.STONE;
        return ground.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() > MAX_Y) {
            return false;
        }
        // The flags are ignored here, so no neighbour updates or client sync happen, unlike
        // Minecraft's Level.
        changed.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        // This stub always returns null, since its world holds no block entities.
        return null;
    }

    /**
     * This stub always returns true, whereas Minecraft's Level answers false for chunks that are
     * not loaded.
     */
    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    /** One above the top block that is neither air nor replaceable. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockState state = getBlockState(cursor.set(x, y, z));
            if (!state.isAir() && !state.canBeReplaced()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /** Marches the segment in steps of 0.05 and stops in the first block that is neither air nor replaceable. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 path = context.to().subtract(context.from());
        int steps = (int) Math.ceil(path.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = context.from().add(path.scale(steps == 0 ? 0.0 : i / (double) steps));
            BlockState state = getBlockState(BlockPos.containing(at));
            if (!state.isAir() && !state.canBeReplaced()) {
                // The hit location is the first sample inside the block, which can be up to 0.05
                // past its face, and no face or block position is kept, unlike Minecraft's exact
                // ray trace.
                return new BlockHitResult(HitResult.Type.BLOCK, at);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS, context.to());
    }

    /**
     * This method and addAlwaysVisibleParticle have empty bodies in this stub, so no sound or
     * particle is produced.
     */
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    /** Logs the explosion; it breaks nothing here. */
    public void explode(@Nullable Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        LOGGER.info("Explosion at {} {} {}: power {}, fire {}, interaction {}",
            String.format("%.1f", x), String.format("%.1f", y), String.format("%.1f", z), power, fire, interaction);
    }

    public enum ExplosionInteraction { NONE, BLOCK }
}
