/*
 * Creates a block item for each of the five ModBlocks holders, plus one creative tab listing them,
 * through two deferred registers under "meteorfall". The item holders read the block holders, so
 * ModBlocks.BLOCKS must be registered alongside ITEMS and TABS. The tab's icon and contents are
 * suppliers, so the items are only looked up when the tab is built or shown, after registration.
 */
package dev.melberel.meteorfall.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("meteorfall");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB, "meteorfall"
    );

    /**
     * registerSimpleBlockItem takes its id from the block holder, so each item shares its block's
     * name.
     */
    public static final DeferredItem<BlockItem> METEORITE_STONE = ITEMS.registerSimpleBlockItem(ModBlocks.METEORITE_STONE);
    public static final DeferredItem<BlockItem> POLISHED_METEORITE = ITEMS.registerSimpleBlockItem(ModBlocks.POLISHED_METEORITE);
    public static final DeferredItem<BlockItem> MOLTEN_METEORITE = ITEMS.registerSimpleBlockItem(ModBlocks.MOLTEN_METEORITE);
    public static final DeferredItem<BlockItem> METEORIC_IRON_ORE = ITEMS.registerSimpleBlockItem(ModBlocks.METEORIC_IRON_ORE);
    public static final DeferredItem<BlockItem> CELESTIAL_ORE = ITEMS.registerSimpleBlockItem(ModBlocks.CELESTIAL_ORE);

    /**
     * withTabsBefore(SPAWN_EGGS) orders this tab after the spawn egg tab, and the lazy icon
     * supplier defers resolving MOLTEN_METEORITE until items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("meteorfall",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.meteorfall"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> MOLTEN_METEORITE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in this order; a new block shows here only if it
                        // gets its own accept call.
                        output.accept(METEORITE_STONE.get());
                        output.accept(POLISHED_METEORITE.get());
                        output.accept(MOLTEN_METEORITE.get());
                        output.accept(METEORIC_IRON_ORE.get());
                        output.accept(CELESTIAL_ORE.get());
                    })
                    .build()
    );

    private ModItems() {
    }
}
