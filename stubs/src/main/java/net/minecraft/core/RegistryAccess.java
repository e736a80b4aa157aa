// Stand-in for Minecraft's RegistryAccess: every registry of the game, built-in and data-driven.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Looks only in BuiltInRegistries.REGISTRIES, whereas Minecraft's RegistryAccess also
        // covers data-pack registries.
        Registry<?> r = BuiltInRegistries.REGISTRIES.get(key.location());
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) r;
    }
}
