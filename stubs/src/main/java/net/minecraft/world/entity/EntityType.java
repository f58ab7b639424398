// Stand-in for Minecraft's EntityType (the game is not available here): keeps only the size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);

    final float width, height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private float width = 1.0F, height = 1.0F;

        private Builder() {}

        /**
         * The factory and category are dropped here, and every setter except sized stores nothing,
         * whereas Minecraft's builder keeps all of them on the type it builds.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public Builder<T> fireImmune() {
            return this;
        }

        public Builder<T> noLootTable() {
            return this;
        }

        public EntityType<T> build() {
            return new EntityType<>(width, height);
        }
    }
}
