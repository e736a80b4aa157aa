// Stand-in for Minecraft's enchantment registry: a few vanilla enchantments with their level ranges and trade tags.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EnchantmentTags;

public final class Enchantments {
    /**
     * A fixed static registry, whereas Minecraft loads enchantments as data through registry
     * access.
     */
    public static final Registry<Enchantment> REGISTRY = new Registry<>(Registries.ENCHANTMENT);
    public static final ResourceKey<Enchantment> PROTECTION = register("protection", 4);
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", 5);
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency", 5);
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", 3);
    public static final ResourceKey<Enchantment> MENDING = register("mending", 1);

    static {
        // Only these five are tagged; Minecraft's trade tags list many more.
        REGISTRY.bindTag(EnchantmentTags.TRADEABLE, values(PROTECTION, SHARPNESS, EFFICIENCY, UNBREAKING, MENDING));
        REGISTRY.bindTag(EnchantmentTags.ON_TRADED_EQUIPMENT, values(PROTECTION, SHARPNESS, EFFICIENCY, UNBREAKING));
    }

    private static ResourceKey<Enchantment> register(String name, int maxLevel) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        REGISTRY.register(id, new Enchantment(maxLevel));
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }

    @SafeVarargs
    private static Enchantment[] values(ResourceKey<Enchantment>... keys) {
        Enchantment[] out = new Enchantment[keys.length];
        for (int i = 0; i < keys.length; i++) out[i] = REGISTRY.get(keys[i].location());
        return out;
    }
}
