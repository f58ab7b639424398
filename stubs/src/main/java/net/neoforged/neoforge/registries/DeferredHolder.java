// Stand-in for NeoForge's DeferredHolder (NeoForge is not available here).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final Identifier id;
    /**
     * This is set directly from the supplier's result, whereas NeoForge reads it from the
     * registry.
     */
    private T value;

    DeferredHolder(Identifier id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object " + id + " is not registered yet");
        }
        return value;
    }
}
