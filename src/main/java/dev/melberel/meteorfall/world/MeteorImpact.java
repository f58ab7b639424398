/*
 * Turns a meteor landing into changes to the world. impact runs one fixed sequence: particle
 * burst, vanilla explosion, crater, meteorite body with ores, surface debris, scorched soil and
 * fires, sounds, and then an optional overlay message. Config values from MeteorfallConfig decide
 * whether blocks break, whether fires start, how strong the explosion is and how rich the ore is.
 * The crater is carved before the body is built, and the body's vertical offset depends on whether
 * carving ran. All randomness comes from the level's RandomSource.
 */
package dev.melberel.meteorfall.world;

import dev.melberel.meteorfall.MeteorfallConfig;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Everything that happens at the instant of impact: the burst, the explosion,
 * the crater, the meteorite shell and its ore hoard, the scattered debris and
 * the charred ground around it.
 */
public final class MeteorImpact {

    /** Compass points used to turn an impact position into a bearing from the player. */
    private static final String[] DIRECTIONS = {
            "north", "north_east", "east", "south_east",
            "south", "south_west", "west", "north_west"
    };

    /**
     * Horizontal distance in blocks beyond which a player gets no impact message.
     */
    private static final double ANNOUNCE_RANGE = 256.0D;

    private MeteorImpact() {
    }

    /**
     * source may be null and is passed to explode as the explosion's cause. The crater radius
     * grows with power: bodyRadius 3 and power 6.0 give 3 + 2 + floor(2.0) = 7, with depth 7 × 0.6
     * = 4.2.
     */
    public static void impact(ServerLevel level, @Nullable Entity source, Vec3 impactPos, MeteorSize size) {
        RandomSource random = level.getRandom();
        boolean breakBlocks = MeteorfallConfig.BREAK_BLOCKS.getAsBoolean();
        // Fires need both the config toggle and the level's fire-spread rule at the impact block.
        boolean startFires = MeteorfallConfig.START_FIRES.getAsBoolean()
                && level.canSpreadFireAround(BlockPos.containing(impactPos));
        // The size's base power is scaled by the config multiplier; a multiplier of 0 gives power
        // 0 and skips the explosion below.
        float power = (float) (size.explosionPower * MeteorfallConfig.EXPLOSION_POWER.get());

        burst(level, impactPos, size, random);

        if (power > 0.0F) {
            // Explosion fire also requires block breaking. With breaking off, the NONE interaction
            // leaves terrain intact.
            level.explode(source, impactPos.x, impactPos.y, impactPos.z, power, startFires && breakBlocks,
                    breakBlocks ? Level.ExplosionInteraction.BLOCK : Level.ExplosionInteraction.NONE);
        }

        int radius = size.bodyRadius + 2 + Mth.floor(power / 3.0F);
        double depth = radius * 0.6D;

        if (breakBlocks) {
            carveCrater(level, BlockPos.containing(impactPos), radius, depth, random);
        }

        // With block breaking on, the body sinks into the crater below the impact
        // line. With block breaking off, it rests just above the impact point.
        double offsetY = breakBlocks
                ? -depth + size.bodyRadius * 0.8D
                : size.bodyRadius * 0.4D;
        // With breaking on, depth 4.2 and bodyRadius 3 give offsetY = -4.2 + 2.4 = -1.8; with
        // breaking off the same body sits at +1.2.
        Vec3 center = impactPos.add(0.0D, offsetY, 0.0D);

        // confineToAir is the inverse of breakBlocks, so with breaking off the body fills only air
        // or replaceable blocks.
        buildMeteorite(level, center, size, !breakBlocks, random);
        scatterDebris(level, impactPos, radius, size, random);
        // The scorch disc reaches 3 blocks past the crater radius; soil is only converted when
        // breakBlocks is true, while fires follow startFires alone.
        scorchGround(level, impactPos, radius + 3, breakBlocks, startFires, random);

        // Volume rises 4 per size ordinal: 10 at ordinal 0, 18 at ordinal 2. Volumes above 1 widen
        // how far the sound carries.
        float thunder = 10.0F + size.ordinal() * 4.0F;
        level.playSound(null, impactPos.x, impactPos.y, impactPos.z,
                SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER,
                thunder, 0.5F + random.nextFloat() * 0.15F);
        level.playSound(null, impactPos.x, impactPos.y, impactPos.z,
                SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 6.0F, 0.45F);
        level.playSound(null, impactPos.x, impactPos.y, impactPos.z,
                SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 3.0F, 0.6F);

        if (MeteorfallConfig.ANNOUNCE_IMPACTS.getAsBoolean()) {
            announce(level, impactPos, size);
        }
    }

    /**
     * Sends nine particle bursts around a point one block above the impact. Each count is
     * multiplied by intensity (ordinal + 1), and the horizontal spread scales with the body
     * radius; for example, at ordinal 1 the flame count is 320.
     */
    private static void burst(ServerLevel level, Vec3 pos, MeteorSize size, RandomSource random) {
        double r = size.bodyRadius;
        double x = pos.x;
        double y = pos.y + 1.0D;
        double z = pos.z;
        int intensity = size.ordinal() + 1;

        BlockState stone = ModBlocks.METEORITE_STONE.get().defaultBlockState();
        // The rubble particles use the meteorite stone texture.
        BlockParticleOption rubble = new BlockParticleOption(ParticleTypes.BLOCK, stone);

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, true, true, x, y, z, intensity, r * 0.4D, 0.5D, r * 0.4D, 0.0D);
        level.sendParticles(ParticleTypes.FLAME, true, true, x, y, z, 160 * intensity, r * 0.6D, 1.2D, r * 0.6D, 0.45D);
        level.sendParticles(ParticleTypes.LAVA, true, true, x, y, z, 50 * intensity, r * 0.5D, 0.5D, r * 0.5D, 0.0D);
        level.sendParticles(ParticleTypes.END_ROD, true, true, x, y + 1.0D, z, 30 * intensity, r * 0.4D, 0.8D, r * 0.4D, 0.35D);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, true, true, x, y + 1.0D, z, 70 * intensity, r * 0.7D, 1.5D, r * 0.7D, 0.12D);
        level.sendParticles(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, true, true, x, y, z, 12 * intensity, r * 0.4D, 0.4D, r * 0.4D, 0.02D);
        level.sendParticles(rubble, true, true, x, y, z, 90 * intensity, r * 0.5D, 1.0D, r * 0.5D, 0.6D);
        level.sendParticles(ParticleTypes.FIREWORK, true, true, x, y + 1.0D, z, 70 * intensity, r * 0.3D, 1.0D, r * 0.3D, 0.6D);
        level.sendParticles(ParticleTypes.ASH, true, true, x, y + 3.0D, z, 120 * intensity, r * 1.5D, 2.0D, r * 1.5D, 0.05D);
    }

    /**
     * Clears an ellipsoid whose half-height is radius above the impact and depth below it. A cell
     * is kept when its normalised distance exceeds 1 minus a random 0 to 0.15, which gives a
     * ragged rim. Example: with radius 7 and depth 4.2, lower = 5; at dy = -5 the term (5/4.2)² ≈
     * 1.42 exceeds 1, so that layer is never cleared.
     */
    private static void carveCrater(ServerLevel level, BlockPos impactPos, int radius, double depth, RandomSource random) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int upper = radius;
        int lower = Mth.ceil(depth);

        for (int dy = upper; dy >= -lower; dy--) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Positive dy is scaled by upper and negative dy by depth, so the cleared
                    // space above ground is taller than the hole is deep.
                    double vertical = dy >= 0 ? dy / (double) upper : dy / depth;
                    double rim = (dx * dx + dz * dz) / (double) (radius * radius);
                    if (rim + vertical * vertical > 1.0D - random.nextDouble() * 0.15D) {
                        continue;
                    }
                    cursor.set(impactPos.getX() + dx, impactPos.getY() + dy, impactPos.getZ() + dz);
                    BlockState state = level.getBlockState(cursor);
                    // Air needs no clearing, and any block holding a fluid, including waterlogged
                    // blocks, is left in place.
                    if (state.isAir() || !state.getFluidState().isEmpty()) {
                        continue;
                    }
                    if (canReplace(level, cursor, state)) {
                        level.setBlock(cursor, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

    /**
     * Fills a sphere of size.bodyRadius around centerPos. Each cell's threshold is jittered by
     * ±0.45, which roughens the surface; the loop bounds of radius + 1 cover the largest jittered
     * reach of radius + 0.45.
     */
    private static void buildMeteorite(ServerLevel level, Vec3 centerPos, MeteorSize size, boolean confineToAir, RandomSource random) {
        int radius = size.bodyRadius;
        double richness = MeteorfallConfig.ORE_RICHNESS.get();
        BlockPos center = BlockPos.containing(centerPos);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dx = -radius - 1; dx <= radius + 1; dx++) {
            for (int dy = -radius - 1; dy <= radius + 1; dy++) {
                for (int dz = -radius - 1; dz <= radius + 1; dz++) {
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (distance > radius + random.nextDouble() * 0.9D - 0.45D) {
                        continue;
                    }
                    cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    BlockState existing = level.getBlockState(cursor);

                    // With breaking off, only air or replaceable blocks take a meteorite block.
                    // Otherwise canReplace applies the same unbreakable and block-entity rules as
                    // the crater.
                    if (confineToAir) {
                        if (!existing.isAir() && !existing.canBeReplaced()) {
                            continue;
                        }
                    } else if (!canReplace(level, cursor, existing)) {
                        continue;
                    }

                    // fraction is distance over radius. Math.max keeps a zero radius from dividing
                    // by zero: a radius of 0 still places the single centre cell with fraction 0.
                    BlockState block = pickBlock(distance / Math.max(radius, 1), distance, size, richness, random);
                    level.setBlock(cursor, block, Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Offsets are whole numbers, so distance < 0.5 holds only at the exact centre, which is
     * celestial ore for every size but SMALL. Elsewhere, cells with fraction under 0.6 count as
     * inner. With oreChance 0.2 and richness 1.0, ore odds are 0.3 inner and 0.12 outer. Cells
     * that miss the ore roll become molten at 45% inner and 6% outer, or stone otherwise.
     */
    private static BlockState pickBlock(double fraction, double distance, MeteorSize size, double richness, RandomSource random) {
        if (distance < 0.5D && size != MeteorSize.SMALL) {
            return ModBlocks.CELESTIAL_ORE.get().defaultBlockState();
        }

        boolean inner = fraction < 0.6D;
        double oreChance = size.oreChance * richness * (inner ? 1.5D : 0.6D);
        if (random.nextDouble() < oreChance) {
            return pickOre(size, random);
        }

        double moltenChance = inner ? 0.45D : 0.06D;
        if (random.nextDouble() < moltenChance) {
            return ModBlocks.MOLTEN_METEORITE.get().defaultBlockState();
        }

        return ModBlocks.METEORITE_STONE.get().defaultBlockState();
    }

    /**
     * Picks an ore by weighted roll. The weights total 84 for SMALL, 94 for LARGE and 92 for any
     * other size. For an other size, roll 60 goes 60→20→8→0 through iron, gold and redstone,
     * stopping at index 3 (lapis). A zero weight is never chosen, and the loop always ends because
     * roll < total.
     */
    private static BlockState pickOre(MeteorSize size, RandomSource random) {
        boolean big = size == MeteorSize.LARGE;
        boolean small = size == MeteorSize.SMALL;

        // Weighted: bigger impacts turn up more of the rarer ores.
        int[] weights = {
                40, // meteoric iron
                12, // gold
                8,  // redstone
                7,  // lapis
                small ? 5 : 9, // celestial ore
                small ? 2 : 5, // diamond
                3,  // emerald
                4,  // amethyst
                3,  // crying obsidian
                big ? 3 : small ? 0 : 1 // ancient debris
        };

        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        int roll = random.nextInt(total);

        int index = 0;
        while (roll >= weights[index]) {
            roll -= weights[index];
            index++;
        }

        // Index 9, ancient debris, falls through to default.
        return switch (index) {
            case 0 -> ModBlocks.METEORIC_IRON_ORE.get().defaultBlockState();
            case 1 -> Blocks.DEEPSLATE_GOLD_ORE.defaultBlockState();
            case 2 -> Blocks.DEEPSLATE_REDSTONE_ORE.defaultBlockState();
            case 3 -> Blocks.DEEPSLATE_LAPIS_ORE.defaultBlockState();
            case 4 -> ModBlocks.CELESTIAL_ORE.get().defaultBlockState();
            case 5 -> Blocks.DEEPSLATE_DIAMOND_ORE.defaultBlockState();
            case 6 -> Blocks.DEEPSLATE_EMERALD_ORE.defaultBlockState();
            case 7 -> Blocks.AMETHYST_BLOCK.defaultBlockState();
            case 8 -> Blocks.CRYING_OBSIDIAN.defaultBlockState();
            default -> Blocks.ANCIENT_DEBRIS.defaultBlockState();
        };
    }

    /**
     * Drops 4 + 4 × ordinal + 0–3 loose blocks on the surface in a ring from craterRadius + 1 out
     * to craterRadius + 5 + 3 × ordinal. Each piece is molten with odds 1/5, meteoric iron with
     * 4/5 × 1/8 = 1/10, and stone with 7/10.
     */
    private static void scatterDebris(ServerLevel level, Vec3 impactPos, int craterRadius, MeteorSize size, RandomSource random) {
        int pieces = 4 + size.ordinal() * 4 + random.nextInt(4);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int i = 0; i < pieces; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            double distance = craterRadius + 1 + random.nextDouble() * (4 + size.ordinal() * 3);
            int x = Mth.floor(impactPos.x + Math.cos(angle) * distance);
            int z = Mth.floor(impactPos.z + Math.sin(angle) * distance);

            cursor.set(x, 0, z);
            // Columns in unloaded chunks are skipped rather than loaded.
            if (!level.hasChunkAt(cursor)) {
                continue;
            }
            // The heightmap height is the first position above the surface, so the piece lands on
            // top of the ground.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            cursor.setY(y);

            BlockState on = level.getBlockState(cursor);
            // A piece only goes where the surface position holds air or a replaceable block.
            if (!on.isAir() && !on.canBeReplaced()) {
                continue;
            }

            BlockState piece = random.nextInt(5) == 0
                    ? ModBlocks.MOLTEN_METEORITE.get().defaultBlockState()
                    : random.nextInt(8) == 0
                    ? ModBlocks.METEORIC_IRON_ORE.get().defaultBlockState()
                    : ModBlocks.METEORITE_STONE.get().defaultBlockState();

            level.setBlock(cursor, piece, Block.UPDATE_ALL);
        }
    }

    /**
     * Works over a disc whose chance of acting per column is 1.1 - distance/radius. Near the
     * centre that is always at least 1, and at the edge it is 0.1; for example, radius 10 at
     * distance 5 gives 0.6.
     */
    private static void scorchGround(ServerLevel level, Vec3 impactPos, int radius, boolean scorch, boolean fires, RandomSource random) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > radius) {
                    continue;
                }
                if (random.nextDouble() > 1.1D - distance / radius) {
                    continue;
                }

                int x = Mth.floor(impactPos.x) + dx;
                int z = Mth.floor(impactPos.z) + dz;
                cursor.set(x, 0, z);
                if (!level.hasChunkAt(cursor)) {
                    continue;
                }

                // Subtracting 1 from the heightmap height selects the top surface block itself
                // rather than the space above it.
                int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                cursor.setY(groundY);
                BlockState ground = level.getBlockState(cursor);

                // Soil becomes coarse dirt, or magma with odds 1/14.
                if (scorch && isSoil(ground)) {
                    BlockState scorched = random.nextInt(14) == 0
                            ? Blocks.MAGMA_BLOCK.defaultBlockState()
                            : Blocks.COARSE_DIRT.defaultBlockState();
                    level.setBlock(cursor, scorched, Block.UPDATE_ALL);
                }

                // One column in four gets fire on top, but only where that space is air and the
                // chosen fire can survive there.
                if (fires && random.nextInt(4) == 0) {
                    BlockPos above = cursor.above();
                    // getState picks the fire variant suited to the block below, such as soul fire
                    // on soul soil.
                    BlockState fire = BaseFireBlock.getState(level, above);
                    if (level.getBlockState(above).isAir() && fire.canSurvive(level, above)) {
                        level.setBlockAndUpdate(above, fire);
                    }
                }
            }
        }
    }

    private static boolean isSoil(BlockState state) {
        Block block = state.getBlock();
        return block == Blocks.GRASS_BLOCK || block == Blocks.DIRT || block == Blocks.PODZOL
                || block == Blocks.MYCELIUM || block == Blocks.ROOTED_DIRT || block == Blocks.MOSS_BLOCK
                || block == Blocks.DIRT_PATH;
    }

    /**
     * A negative destroy speed marks unbreakable blocks such as bedrock. Positions with a block
     * entity are also refused, so containers and similar blocks are never overwritten.
     */
    private static boolean canReplace(ServerLevel level, BlockPos pos, BlockState state) {
        return state.getDestroySpeed(level, pos) >= 0.0F && level.getBlockEntity(pos) == null;
    }

    /**
     * Players in this level within ANNOUNCE_RANGE horizontally are told about the impact. Those
     * under 12 blocks away get the "here" message; the rest get the rounded distance and a compass
     * bearing.
     */
    private static void announce(ServerLevel level, Vec3 impactPos, MeteorSize size) {
        Component sizeName = Component.translatable("meteorfall.size." + size.id);

        for (ServerPlayer player : level.players()) {
            double dx = impactPos.x - player.getX();
            double dz = impactPos.z - player.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > ANNOUNCE_RANGE) {
                continue;
            }

            if (distance < 12.0D) {
                player.sendOverlayMessage(Component.translatable("message.meteorfall.impact_here", sizeName));
                continue;
            }

            // atan2(dx, -dz) measures clockwise from north (negative z). An impact 100 east and
            // 100 south gives 135°, which rounds to octant 3, south_east. floorMod maps negative
            // angles to 0–7, so -180° becomes octant 4, south.
            double degrees = Math.toDegrees(Math.atan2(dx, -dz));
            int octant = Math.floorMod((int) Math.round(degrees / 45.0D), 8);
            Component direction = Component.translatable("meteorfall.direction." + DIRECTIONS[octant]);
            player.sendOverlayMessage(Component.translatable("message.meteorfall.impact",
                    sizeName, (int) Math.round(distance), direction));
        }
    }
}
