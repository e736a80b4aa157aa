// Stand-in for Minecraft's trade cost: an item and a count.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Holder<net.minecraft.world.item.Item> item, int count) {
    public ItemCost(ItemLike item, int count) { this(item.asItem().builtInRegistryHolder(), count); }

    public ItemStack itemStack() { return new ItemStack(item.value(), count); }

    /**
     * Checks only the item; Minecraft also checks required components.
     */
    public boolean test(ItemStack stack) { return stack.is(item); }
}
