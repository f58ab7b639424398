/*
 * Registers the meteor entity type under "meteorfall" with a 1×1 block hitbox, immunity to fire
 * and no loot table. Clients track it within 16 chunks and receive position updates every 2 ticks.
 */
package dev.melberel.meteorfall.registry;

import dev.melberel.meteorfall.entity.MeteorEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister.Entities ENTITIES = DeferredRegister.createEntities("meteorfall");

    public static final DeferredHolder<EntityType<?>, EntityType<MeteorEntity>> METEOR = ENTITIES.registerEntityType(
            "meteor", MeteorEntity::new, MobCategory.MISC,
            builder -> builder.sized(1.0F, 1.0F)
                    .clientTrackingRange(16)
                    .updateInterval(2)
                    .fireImmune()
                    .noLootTable()
    );

    private ModEntities() {
    }
}
