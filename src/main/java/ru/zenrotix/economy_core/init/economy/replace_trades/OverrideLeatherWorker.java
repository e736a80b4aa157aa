/*
 * Rebuilds the leatherworker's offers when VillagerTradesEvent fires for that profession. Other
 * professions return at once, and TradeUtil.clear runs before any listing is added. Leather
 * armour, horse armour and saddles are then appended across levels 1 to 5. Several items recur at
 * different levels and prices, and one saddle trade at level 5 is priced in emeralds.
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
public class OverrideLeatherWorker {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // Without this check the leatherworker listings would be added to every profession, since
        // each one's event passes through here.
        if (e.getType() != VillagerProfession.LEATHERWORKER) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 80, Items.LEATHER_LEGGINGS, 1, 12, 1);
        TradeUtil.add(e, 1, gold, 30, Items.LEATHER, 4, 16, 2);
        TradeUtil.add(e, 1, gold, 50, Items.RABBIT_HIDE, 4, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 175, Items.LEATHER_CHESTPLATE, 1, 12, 5);
        // Leather boots appear at levels 2, 4 and 5, priced at 60, 180 and 100 coins.
        TradeUtil.add(e, 2, gold, 60, Items.LEATHER_BOOTS, 1, 12, 6);
        TradeUtil.add(e, 2, gold, 80, Items.LEATHER_HELMET, 1, 12, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 125, Items.LEATHER_HELMET, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 140, Items.LEATHER_LEGGINGS, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 160, Items.LEATHER_CHESTPLATE, 1, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 150, Items.LEATHER_HORSE_ARMOR, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 200, Items.SADDLE, 1, 8, 15);
        TradeUtil.add(e, 4, gold, 180, Items.LEATHER_BOOTS, 1, 8, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 100, Items.LEATHER_BOOTS, 1, 12, 30);
        TradeUtil.add(e, 5, gold, 240, Items.LEATHER_HORSE_ARMOR, 1, 8, 30);
        TradeUtil.add(e, 5, gold, 260, Items.SADDLE, 1, 6, 30);
        // The saddle is listed twice at this level, for 260 coins or 10 emeralds, and it is also
        // sold for 200 coins at level 4.
        TradeUtil.add(e, 5, Items.EMERALD, 10, Items.SADDLE, 1, 6, 30);
    }
}
