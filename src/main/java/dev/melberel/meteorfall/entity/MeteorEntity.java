/*
 * Defines a meteor entity that flies in a straight line, keeping its size in synced entity data so
 * clients draw trails that match it. Each tick it moves by its own velocity, with vanilla physics
 * off, and ray-casts the block path of that step. On a hit the server calls MeteorImpact and
 * removes the meteor; otherwise it advances and speeds up. Clients spawn the particle trail, while
 * the server plays a periodic fire sound and discards the meteor on timeout or when its next
 * position is in an unloaded chunk. Size and age are saved with the entity.
 */
package dev.melberel.meteorfall.entity;

import dev.melberel.meteorfall.registry.ModEntities;
import dev.melberel.meteorfall.world.MeteorImpact;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MeteorEntity extends Entity {
/**
 * Size is synced as an ordinal; getSize maps it back through byOrdinal, which wraps out-of-range
 * values with floorMod, so 5 with three sizes gives index 2, LARGE.
 */
private static final EntityDataAccessor<Integer> DATA_SIZE = SynchedEntityData.defineId(MeteorEntity.class, EntityDataSerializers.INT);
private static final DustParticleOptions EMBER = new DustParticleOptions(0xFF7A1C, 2.0F);

/** Despawn after this many ticks if nothing is hit (60 seconds). */
private static final int MAX_LIFETIME = 20 * 60;
/** Speed above which the meteor stops accelerating. */
private static final double MAX_SPEED = 3.2;

/**
 * Age in ticks, counted only on the server; it is saved so a reloaded meteor keeps counting toward
 * MAX_LIFETIME.
 */
private int life;

public MeteorEntity(EntityType<? extends MeteorEntity> type, Level level) {
super(type, level);
// Disables vanilla movement and collision; tick moves the entity and detects hits itself.
this.noPhysics = true;
}

/**
 * Builds and configures the entity but does not add it to the level; the caller has to do that.
 */
public static MeteorEntity create(Level level, MeteorSize size, Vec3 start, Vec3 velocity) {
MeteorEntity meteor = new MeteorEntity(ModEntities.METEOR.get(), level);
meteor.setSize(size);
meteor.setPos(start);
meteor.setDeltaMovement(velocity);
return meteor;
}

public MeteorSize getSize() {
return MeteorSize.byOrdinal(this.entityData.get(DATA_SIZE));
}

public void setSize(MeteorSize size) {
this.entityData.set(DATA_SIZE, size.ordinal());
}

@Override
protected void defineSynchedData(SynchedEntityData.Builder builder) {
// The default 0 decodes to SMALL until setSize runs.
builder.define(DATA_SIZE, 0);
}

@Override
public void tick() {
super.tick();
Level level = this.level();
Vec3 motion = this.getDeltaMovement();

Vec3 from = this.position();
Vec3 to = from.add(motion);

// Despawn on timeout or when flying into unloaded chunks.
if (!level.isClientSide() && (++this.life > MAX_LIFETIME || !level.hasChunkAt(BlockPos.containing(to)))) {
this.discard();
return;
}

// Swept collision against blocks along the flight segment so fast meteors never tunnel through.
BlockHitResult hit = level.clip(new ClipContext(
from, to,
ClipContext.Block.COLLIDER,
ClipContext.Fluid.NONE,
this));
if (hit.getType() != HitResult.Type.MISS) {
// Both sides snap to the hit point and stop, and the return skips the move below. Only the server
// runs the impact and discard.
this.setPos(hit.getLocation());
this.setDeltaMovement(Vec3.ZERO);
if (level instanceof ServerLevel serverLevel) {
MeteorImpact.impact(serverLevel, this, hit.getLocation(), this.getSize());
this.discard();
}
return;
}

this.setPos(to);
// Comparing squared length against 3.2² = 10.24 avoids a square root. Because the check runs
// before scaling, speed can slightly overshoot the cap: 3.19 becomes about 3.228. Starting at 1.7,
// the cap is reached after about 53 ticks.
if (motion.lengthSqr() < MAX_SPEED * MAX_SPEED) {
this.setDeltaMovement(motion.scale(1.012)); // accelerate until the speed cap
}

if (level.isClientSide()) {
spawnTrail(level, motion);
} else if (this.tickCount % 12 == 1) {
float size = this.getSize().renderScale;
level.playSound(null, this.getX(), this.getY(), this.getZ(),
SoundEvents.FIRECHARGE_USE, SoundSource.AMBIENT,
3.0F + size * 2.0F, 0.45F + this.random.nextFloat() * 0.2F);
}
}

/** Plays the far-carrying entry sound at the meteor's position. */
public void playEntrySound() {
float size = this.getSize().renderScale;
this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
SoundEvents.FIREWORK_ROCKET_LARGE_BLAST_FAR, SoundSource.AMBIENT,
8.0F + size * 2.0F, 0.5F);
}

private void spawnTrail(Level level, Vec3 motion) {
float size = this.getSize().renderScale;
double speed = motion.length();
// Unit vector pointing opposite the motion; below the speed threshold it is zero, so every trail
// particle collapses onto the body instead of dividing by zero.
Vec3 back = speed > 1.0E-4 ? motion.scale(-1.0 / speed) : Vec3.ZERO;
double cx = this.getX(), cy = this.getY() + 0.5, cz = this.getZ();

// Large flames scattered through the length of the trail.
int flames = 10 + (int) (size * 10);
for (int i = 0; i < flames; i++) {
// t in [0, speed) spreads particles over the distance covered in the last tick.
double t = random.nextDouble() * speed;    // along the trail
double spread = size * 0.8;
double x = cx + back.x * t + (random.nextDouble() - 0.5) * spread;
double y = cy + back.y * t + (random.nextDouble() - 0.5) * spread;
double z = cz + back.z * t + (random.nextDouble() - 0.5) * spread;
level.addAlwaysVisibleParticle(ParticleTypes.FLAME, true, x, y, z,
back.x * 0.06 + (random.nextDouble() - 0.5) * 0.06,
back.y * 0.06 + (random.nextDouble() - 0.5) * 0.06,
back.z * 0.06 + (random.nextDouble() - 0.5) * 0.06);
}

// Slow glowing embers streaming behind.
int streak = 1 + (int) size;
for (int i = 0; i < streak; i++) {
double t = random.nextDouble() * speed;
level.addAlwaysVisibleParticle(ParticleTypes.END_ROD, true,
cx + back.x * t + (random.nextDouble() - 0.5) * size * 0.3,
cy + back.y * t + (random.nextDouble() - 0.5) * size * 0.3,
cz + back.z * t + (random.nextDouble() - 0.5) * size * 0.3,
(random.nextDouble() - 0.5) * 0.02,
(random.nextDouble() - 0.5) * 0.02,
(random.nextDouble() - 0.5) * 0.02);
}

// Warm ember dots along the trail.
int embers = 2 + (int) (size * 2);
for (int i = 0; i < embers; i++) {
double t = random.nextDouble() * speed;
level.addAlwaysVisibleParticle(EMBER, true,
cx + back.x * t + (random.nextDouble() - 0.5) * size,
cy + back.y * t + (random.nextDouble() - 0.5) * size,
cz + back.z * t + (random.nextDouble() - 0.5) * size,
0.0, 0.0, 0.0);
}

// Dark smoke billowing behind the body.
int smoke = 1 + (int) size;
for (int i = 0; i < smoke; i++) {
// t from 0.5 to 1.5 times speed places smoke partly beyond the flames, farther behind the body.
double t = speed * (0.5 + random.nextDouble());
level.addAlwaysVisibleParticle(ParticleTypes.LARGE_SMOKE, true,
cx + back.x * t + (random.nextDouble() - 0.5) * size * 0.6,
cy + back.y * t + (random.nextDouble() - 0.5) * size * 0.6,
cz + back.z * t + (random.nextDouble() - 0.5) * size * 0.6,
back.x * 0.02, back.y * 0.02, back.z * 0.02);
}

// Cosy smoke column behind the body every other tick.
if (this.tickCount % 2 == 0) {
level.addAlwaysVisibleParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, true,
cx + back.x * speed + (random.nextDouble() - 0.5) * size * 0.5,
cy + back.y * speed + (random.nextDouble() - 0.5) * size * 0.5,
cz + back.z * speed + (random.nextDouble() - 0.5) * size * 0.5,
0.0, 0.01, 0.0);
}

// Molten spatter at the body.
if (random.nextInt(2) == 0) {
level.addAlwaysVisibleParticle(ParticleTypes.LAVA, true, cx, cy, cz, 0.0, 0.0, 0.0);
}

// Streaks of firework sparks.
int sparks = 1 + (int) size;
for (int i = 0; i < sparks; i++) {
level.addAlwaysVisibleParticle(ParticleTypes.FIREWORK, true, cx, cy, cz,
back.x * 0.2 + (random.nextDouble() - 0.5) * 0.25,
back.y * 0.2 + (random.nextDouble() - 0.5) * 0.25,
back.z * 0.2 + (random.nextDouble() - 0.5) * 0.25);
}
}

@Override
public boolean shouldRenderAtSqrDistance(double distance) {
// The argument is a squared distance, so this renders out to 512 blocks.
return distance < 512.0 * 512.0; // meteors are visible from far away
}

@Override
public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
// Returning false ignores all damage, so the meteor can only end by impact, timeout or an unloaded
// chunk.
return false; // meteors are indestructible until they hit something
}

@Override
public boolean isAttackable() {
return false;
}

@Override
public boolean ignoreExplosion(Explosion explosion) {
return true;
}

@Override
public boolean canUsePortal(boolean allowPassengers) {
return false;
}

@Override
protected void readAdditionalSaveData(ValueInput input) {
// Missing tags default to 0, which gives a SMALL meteor with a fresh lifetime.
this.setSize(MeteorSize.byOrdinal(input.getIntOr("size", 0)));
this.life = input.getIntOr("life", 0);
}

@Override
protected void addAdditionalSaveData(ValueOutput output) {
output.putInt("size", this.getSize().ordinal());
output.putInt("life", this.life);
}
}
