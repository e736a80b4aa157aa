/*
 * Rebuilds the farmer's offers when VillagerTradesEvent fires for that profession. Other
 * professions return immediately, and TradeUtil.clear must run before the adds. Crops, baked food
 * and golden produce are appended across levels 1 to 5, all priced in the mod's gold coin except
 * one emerald trade at level 5.
 */
package ru.zenrotix.economy_core.init.economy.replace_trades;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import ru.zenrotix.economy_core.init.items.EcoItems;

@EventBusSubscriber(modid = "economy_core")
public class OverrideFarmer {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // Since every profession's event passes through here, this check stops the farmer listings
        // from reaching the others.
        if (e.getType() != VillagerProfession.FARMER) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 80, Items.BREAD, 1, 16, 1);
        // The raw crops at level 1 come in sixes and end with 2, where bread ends with 1.
        TradeUtil.add(e, 1, gold, 30, Items.WHEAT, 6, 16, 2);
        TradeUtil.add(e, 1, gold, 25, Items.CARROT, 6, 16, 2);
        TradeUtil.add(e, 1, gold, 25, Items.POTATO, 6, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 120, Items.GOLDEN_CARROT, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 40, Items.BEETROOT, 6, 12, 5);
        TradeUtil.add(e, 2, gold, 60, Items.PUMPKIN, 2, 12, 5);
        TradeUtil.add(e, 2, gold, 50, Items.MELON_SLICE, 6, 12, 5);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 250, Items.PUMPKIN_PIE, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 90, Items.COOKIE, 8, 12, 10);
        TradeUtil.add(e, 3, gold, 70, Items.APPLE, 4, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 200, Items.CAKE, 1, 1, 10);
        TradeUtil.add(e, 4, gold, 140, Items.HONEY_BOTTLE, 2, 12, 15);
        TradeUtil.add(e, 4, gold, 160, Items.SWEET_BERRIES, 8, 12, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 150, Items.GLISTERING_MELON_SLICE, 1, 8, 30);
        TradeUtil.add(e, 5, gold, 220, Items.HAY_BLOCK, 4, 8, 30);
        // Golden carrots also sell at level 2 for 120 coins each. Here 180 coins buys 4, which
        // works out to 45 per carrot.
        TradeUtil.add(e, 5, gold, 180, Items.GOLDEN_CARROT, 4, 8, 30);
        // This is the farmer's only emerald listing: 12 emeralds for one golden apple.
        TradeUtil.add(e, 5, Items.EMERALD, 12, Items.GOLDEN_APPLE, 1, 4, 30);
    }
}
