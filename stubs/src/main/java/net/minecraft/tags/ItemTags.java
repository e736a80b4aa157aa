// Stand-in for Minecraft's item tags (bound in Items).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> WOOL = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("wool"));
}
