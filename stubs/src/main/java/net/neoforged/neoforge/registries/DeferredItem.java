// Stand-in for NeoForge's DeferredItem (NeoForge is not available here).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> {
    DeferredItem(Identifier id) {
        super(id);
    }
}
