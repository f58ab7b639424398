/*
 * Entry point for the mod. Its constructor attaches the block, item, creative-tab and entity
 * registers to the mod event bus and registers the synced config. It then hooks the meteor
 * spawner's level-tick and server-stopped handlers, plus command registration, onto the game event
 * bus. The static id helper builds identifiers in the mod's namespace.
 */
package dev.melberel.meteorfall;

import com.mojang.logging.LogUtils;

import dev.melberel.meteorfall.command.MeteorCommand;
import dev.melberel.meteorfall.registry.ModBlocks;
import dev.melberel.meteorfall.registry.ModEntities;
import dev.melberel.meteorfall.registry.ModItems;
import dev.melberel.meteorfall.world.MeteorSpawner;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Meteorfall.MODID)
public class Meteorfall {
    public static final String MODID = "meteorfall";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Meteorfall(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModItems.TABS.register(modBus);
        ModEntities.ENTITIES.register(modBus);

        container.registerConfig(ModConfig.Type.SYNCED, MeteorfallConfig.SPEC);

        NeoForge.EVENT_BUS.addListener(MeteorSpawner::onLevelTick);
        NeoForge.EVENT_BUS.addListener(MeteorSpawner::onServerStopped);
        // These three listeners go on NeoForge.EVENT_BUS, the game bus, while the registers above
        // use the mod bus passed to the constructor.
        NeoForge.EVENT_BUS.addListener(MeteorCommand::register);
    }

    /**
     * Example: id("textures/entity/meteor_glow.png") gives
     * meteorfall:textures/entity/meteor_glow.png.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
