/*
 * Creates the deferred item register for the economy_core namespace and one plain coin item. ITEMS
 * must be registered to the mod event bus before GOLD_COIN resolves.
 */
package ru.zenrotix.economy_core.init.items;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EcoItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("economy_core");

    public static final DeferredItem<Item> GOLD_COIN = ITEMS.register("gold_coin", () -> new Item(new Item.Properties()));
}
