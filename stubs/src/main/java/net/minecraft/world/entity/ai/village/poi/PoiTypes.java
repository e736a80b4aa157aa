// Stand-in for Minecraft's point-of-interest types (the home bed).
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("home"));

    static {
        // Registered with no block states, unlike the game's home type, which matches beds.
        BuiltInRegistries.POINT_OF_INTEREST_TYPE.register(HOME.location(), new PoiType());
    }
}
