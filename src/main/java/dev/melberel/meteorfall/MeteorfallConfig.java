/*
 * Declares every setting through one shared builder and builds the spec from it once all
 * definitions have run. Static fields and static blocks run in textual order. That order lets the
 * push and pop calls in the two static blocks put the three weights under a "sizes" section.
 * Everything from BREAK_BLOCKS to ANNOUNCE_IMPACTS lands under an "impact" section, while the
 * earlier entries stay at the top level.
 */
package dev.melberel.meteorfall;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Mod config, synced from the server to clients. */
public final class MeteorfallConfig {
    /**
     * Shared by every definition below; each define call adds its entry to whichever section is
     * currently pushed.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
        .comment("Whether meteors fall on their own. /meteorfall still works when this is off.")
        .define("enabled", true);

    /**
     * Allowed from a quarter of a minute up to 10080 minutes, which is seven days.
     */
    public static final ModConfigSpec.DoubleValue AVERAGE_MINUTES = BUILDER
        .comment("Average minutes between meteors in each dimension while players are in it.")
        .defineInRange("averageMinutesBetweenMeteors", 12.0, 0.25, 10080.0);

    public static final ModConfigSpec.DoubleValue SHOWER_CHANCE = BUILDER
        .comment("Chance that a meteor event is a meteor shower: several meteors over half a minute instead of one.")
        .defineInRange("meteorShowerChance", 0.1, 0.0, 1.0);

    public static final ModConfigSpec.IntValue MIN_DISTANCE = BUILDER
        .comment("Closest a natural meteor will land to the player it was aimed near, in blocks.")
        .defineInRange("minDistanceFromPlayer", 24, 0, 256);

    public static final ModConfigSpec.IntValue MAX_DISTANCE = BUILDER
        .comment("Furthest a natural meteor will land from the player it was aimed near, in blocks.")
        .defineInRange("maxDistanceFromPlayer", 96, 8, 512);

    /**
     * An empty list is accepted. Each entry must look like a lower-case namespace:path, so
     * minecraft:the_nether passes but Minecraft:Overworld does not. The supplier gives the value
     * used for a newly added entry.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS = BUILDER
        .comment("Dimensions where meteors fall naturally.")
        .defineListAllowEmpty("dimensions", List.of("minecraft:overworld"), () -> "minecraft:overworld",
            o -> o instanceof String s && s.matches("[a-z0-9_.-]+:[a-z0-9_./-]+"));

    /**
     * Declared together without initialisers so the static block below can assign them after
     * opening the sizes section.
     */
    public static final ModConfigSpec.IntValue SMALL_WEIGHT, MEDIUM_WEIGHT, LARGE_WEIGHT;
    static {
        BUILDER.comment("How often each size falls, relative to each other.").push("sizes");
        // Weights are relative to each other, so the defaults 60, 30 and 10 work out to shares of
        // 60%, 30% and 10%.
        SMALL_WEIGHT = BUILDER.defineInRange("smallMeteorWeight", 60, 0, 1000);
        MEDIUM_WEIGHT = BUILDER.defineInRange("mediumMeteorWeight", 30, 0, 1000);
        LARGE_WEIGHT = BUILDER.defineInRange("largeAsteroidWeight", 10, 0, 1000);
        BUILDER.pop();
        // Opens the impact section and leaves it open, so the field initialisers that follow land
        // inside it; the later static block closes it.
        BUILDER.push("impact");
    }

    public static final ModConfigSpec.BooleanValue BREAK_BLOCKS = BUILDER
        .comment("Whether impacts blast a crater. When off, the meteorite still lands but nothing is destroyed.")
        .define("explosionsBreakBlocks", true);

    public static final ModConfigSpec.DoubleValue EXPLOSION_POWER = BUILDER
        .comment("Multiplier for the impact explosion. 1.0 makes a large asteroid a bit stronger than a charged creeper.")
        .defineInRange("explosionPowerMultiplier", 1.0, 0.0, 4.0);

    public static final ModConfigSpec.BooleanValue START_FIRES = BUILDER
        .comment("Whether impacts set the surroundings on fire. Fire also needs the fire spread game rule.")
        .define("startFires", true);

    public static final ModConfigSpec.DoubleValue ORE_RICHNESS = BUILDER
        .comment("Multiplier for how much ore a meteorite contains.")
        .defineInRange("oreRichness", 1.0, 0.0, 4.0);

    public static final ModConfigSpec.BooleanValue ANNOUNCE_IMPACTS = BUILDER
        .comment("Tell nearby players how far away, and in which direction, a meteorite crashed.")
        .define("announceImpacts", true);

    static {
        // Closes the impact section before the spec is built.
        BUILDER.pop();
    }

    /**
     * Built last, after static initialisation has run every define call above in textual order.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Holds only static settings, so it is never instantiated.
     */
    private MeteorfallConfig() {}
}
