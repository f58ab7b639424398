// Stand-in for Minecraft's Entity (the game is not available here): position, motion and synced data, nothing else.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, motion, rotation, a removed flag and synced data in plain fields; unlike
 * Minecraft's Entity, this stub runs no physics or collisions, its tick is empty and its save-data
 * hooks do nothing.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    public int tickCount;
    public boolean noPhysics;
    /** Yaw 0 faces south (+z), 90 west; pitch is positive looking down. */
    protected float yRot, xRot;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, type.height * 0.85, 0.0);
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Entity other) {
        return position.subtract(other.position).lengthSqr();
    }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.height, getZ() + half);
    }

    public void tick() {}

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return true;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean ignoreExplosion(Explosion explosion) {
        return false;
    }

    public boolean canUsePortal(boolean allowPassengers) {
        return true;
    }

    /**
     * This stub always returns true, while Minecraft's Entity compares the distance against a
     * range worked out from its bounding-box size.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        return true;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    protected void readAdditionalSaveData(ValueInput input) {}

    protected void addAdditionalSaveData(ValueOutput output) {}
}
