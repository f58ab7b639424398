package dev.melberel.meteorfall.entity;

import dev.melberel.meteorfall.MeteorfallConfig;

import net.minecraft.util.RandomSource;

/**
 * Ordinals are saved and synced, so reordering or inserting constants changes the size of meteors
 * that already exist.
 */
public enum MeteorSize {
/**
* @param id Id used for mapping to other datapoints
* @param renderScale Visual size - appearance
* @param explosionPower Destructive impact power
* @param bodyRadius Radius of X,Y,Z axes from the centre-point the meteorite has - impactor
* @param speed Travel velocity
* @param oreChance Chance for ores to spawn - impact
*/
SMALL("small", 0.9F, 3.0F, 2, 1.7, 0.16F),
MEDIUM("medium", 1.6F, 4.5F, 3, 1.5, 0.22F),
LARGE("large", 2.6F, 6.5F, 4, 1.3, 0.28F);

// Individual attributes
public final String id;
public final float renderScale;
public final float explosionPower;
public final int bodyRadius;
public final double speed;
public final float oreChance;

MeteorSize(String id, float renderScale, float explosionPower, int bodyRadius, double speed, float oreChance) {
this.id = id;
this.renderScale = renderScale;
this.explosionPower = explosionPower;
this.bodyRadius = bodyRadius;
this.speed = speed;
this.oreChance = oreChance;
}

public static MeteorSize byOrdinal(int ordinal) {
MeteorSize[] values = values();
// floorMod wraps any int into range: 3 becomes SMALL and -1 becomes LARGE.
return values[Math.floorMod(ordinal, values.length)];
}

/**
* Rolls a random size using the configurable spawn weights.
*/
public static MeteorSize random(RandomSource random) {
int small = MeteorfallConfig.SMALL_WEIGHT.getAsInt();
int medium = MeteorfallConfig.MEDIUM_WEIGHT.getAsInt();
int large = MeteorfallConfig.LARGE_WEIGHT.getAsInt();
int total = small + medium + large;
if (total <= 0) {
return SMALL; // degenerate config: all weights zero
}
// With weights 6, 3, 1 the total is 10: rolls 0–5 give SMALL, 6–8 give MEDIUM, and 9 gives LARGE.
int roll = random.nextInt(total);
if (roll < small) {
return SMALL;
}
return roll < small + medium ? MEDIUM : LARGE;
}
}
