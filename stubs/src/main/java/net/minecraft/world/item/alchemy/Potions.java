// Stand-in for Minecraft's vanilla potions (a few, under their vanilla ids).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");
    public static final Holder<Potion> POISON = register("poison");

    /**
     * Registers a potion with no effects, unlike Minecraft's, which attach mob effects.
     */
    private static Holder<Potion> register(String name) {
        return BuiltInRegistries.POTION.wrapAsHolder(
                BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(name), new Potion(name)));
    }
}
