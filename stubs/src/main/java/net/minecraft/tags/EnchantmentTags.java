// Stand-in for Minecraft's enchantment tags (bound in Enchantments).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> TRADEABLE = TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("tradeable"));
    public static final TagKey<Enchantment> ON_TRADED_EQUIPMENT = TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("on_traded_equipment"));
}
