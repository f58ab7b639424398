/*
 * Checks that loading the mod through the example server registers its five blocks, their items in
 * the creative tab and the meteor entity. It also checks that a synced config file on disk feeds
 * its values into MeteorfallConfig, and that every translation key and asset file the mod names is
 * present. Each test calls ExampleServer.load() first, and the shared blocks() list fixes the
 * order that both the registration check and the resource check walk through. The config test
 * writes and deletes a real file under config/ and resets the static values it changed, because
 * the other tests read them too.
 */
package dev.melberel.meteorfall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melberel.meteorfall.block.MoltenMeteoriteBlock;
import dev.melberel.meteorfall.entity.MeteorSize;
import dev.melberel.meteorfall.example.ExampleServer;
import dev.melberel.meteorfall.registry.ModBlocks;
import dev.melberel.meteorfall.registry.ModEntities;
import dev.melberel.meteorfall.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class MeteorfallLoadTest {
    /**
     * Registration order: the first test asserts it through toString, and the resource test
     * derives each block's path name from it.
     */
    private static List<Block> blocks() {
        return List.of(ModBlocks.METEORITE_STONE.get(), ModBlocks.POLISHED_METEORITE.get(), ModBlocks.MOLTEN_METEORITE.get(),
            ModBlocks.METEORIC_IRON_ORE.get(), ModBlocks.CELESTIAL_ORE.get());
    }

    @Test
    void loadingRegistersBlocksItemsTabAndMeteor() {
        ExampleServer.load();
        // A block's toString gives its registry id in the meteorfall namespace, as this string
        // shows; the resource test strips that prefix off.
        assertEquals("[meteorfall:meteorite_stone, meteorfall:polished_meteorite, meteorfall:molten_meteorite, "
            + "meteorfall:meteoric_iron_ore, meteorfall:celestial_ore]", blocks().toString());
        assertInstanceOf(MoltenMeteoriteBlock.class, ModBlocks.MOLTEN_METEORITE.get());
        // The tab must list exactly these items in block order, so a new block needs its item
        // added here as well.
        assertEquals(List.of(ModItems.METEORITE_STONE.get(), ModItems.POLISHED_METEORITE.get(), ModItems.MOLTEN_METEORITE.get(),
            ModItems.METEORIC_IRON_ORE.get(), ModItems.CELESTIAL_ORE.get()), ModItems.TAB.get().getDisplayItems());
        assertNotNull(ModEntities.METEOR.get());
    }

    @Test
    void configFileValueReachesTheModAndOutOfRangeOneDoesNot() throws IOException {
        ExampleServer.Host host = ExampleServer.load();
        // The file is written before registerConfig runs, so that registration reads it.
        Path file = Path.of("config", "meteorfall-synced.toml");
        Files.createDirectories(file.getParent());
        // One top-level value, one in [sizes] and one in [impact]; 5000 is the weight that lies
        // out of range.
        Files.writeString(file, "averageMinutesBetweenMeteors = 0.5\n[sizes]\nsmallMeteorWeight = 5000\n"
            + "[impact]\nexplosionsBreakBlocks = false\n");
        try {
            host.container().registerConfig(ModConfig.Type.SYNCED, MeteorfallConfig.SPEC);
            assertEquals(0.5, MeteorfallConfig.AVERAGE_MINUTES.get());
            assertFalse(MeteorfallConfig.BREAK_BLOCKS.getAsBoolean());
            // The weight of 5000 is not taken, so it stays at 60, which is also the SMALL_WEIGHT
            // value that MeteorEntityTest restores.
            assertEquals(60, MeteorfallConfig.SMALL_WEIGHT.getAsInt());
        } finally {
            Files.delete(file);
            // Puts back the two values the file changed, so later tests see 12 minutes and block
            // breaking on; SMALL_WEIGHT needs no reset because it never left 60.
            MeteorfallConfig.AVERAGE_MINUTES.set(12.0);
            MeteorfallConfig.BREAK_BLOCKS.set(true);
        }
    }

    @Test
    void everyTranslationKeyAndBlockResourceIsPresent() {
        ExampleServer.load();
        // Chat and command message keys; the loops below add one key for each MeteorSize id and
        // one for each compass point.
        List<String> keys = new ArrayList<>(List.of("message.meteorfall.impact", "message.meteorfall.impact_here",
            "message.meteorfall.shower", "commands.meteorfall.summon.success", "commands.meteorfall.summon.failed",
            "commands.meteorfall.shower.success", "commands.meteorfall.shower.no_player", "itemGroup.meteorfall",
            "entity.meteorfall.meteor"));
        for (MeteorSize size : MeteorSize.values()) {
            keys.add("meteorfall.size." + size.id);
        }
        // All eight compass points, with underscores in the two-word ones; each needs a
        // meteorfall.direction key.
        for (String point : List.of("north", "north_east", "east", "south_east", "south", "south_west", "west", "north_west")) {
            keys.add("meteorfall.direction." + point);
        }
        List<String> files = new ArrayList<>(List.of("assets/meteorfall/textures/entity/meteor_glow.png"));
        for (Block block : blocks()) {
            // For meteorfall:molten_meteorite this gives molten_meteorite, which names every
            // per-block key and file below.
            String name = block.toString().substring("meteorfall:".length());
            keys.add("block.meteorfall." + name);
            // Each block needs a blockstate, a block model, an item model under items/, a texture
            // and a loot table.
            files.addAll(List.of("assets/meteorfall/blockstates/" + name + ".json", "assets/meteorfall/models/block/" + name + ".json",
                "assets/meteorfall/items/" + name + ".json", "assets/meteorfall/textures/block/" + name + ".png",
                "data/meteorfall/loot_table/blocks/" + name + ".json"));
        }
        for (String key : keys) {
            assertTrue(Component.LANGUAGE.containsKey(key), "untranslated " + key);
        }
        for (String file : files) {
            // The path is looked up from the root of the test classpath, which is why it starts
            // with a slash.
            assertNotNull(getClass().getResource("/" + file), "missing " + file);
        }
    }
}
