// Stand-in for Minecraft's vanilla effects (those used here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(
            BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace("hero_of_the_village"), new MobEffect()));
}
