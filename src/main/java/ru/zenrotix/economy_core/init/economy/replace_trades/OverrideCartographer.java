/*
 * Rebuilds the cartographer's offers for that profession only. The handler clears the listings
 * through TradeUtil and then appends gold-coin trades level by level. Most entries go through
 * TradeUtil.add. One level-5 entry is added directly to the event's level-5 list as a lambda,
 * because its result, a filled map, depends on the trader that receives it. The last level-5
 * listing, a spyglass, is priced in emeralds.
 */
package ru.zenrotix.economy_core.init.economy.replace_trades;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import ru.zenrotix.economy_core.init.items.EcoItems;

@EventBusSubscriber(modid = "economy_core")
public class OverrideCartographer {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // Without this guard the cartographer table would also be written into every other
        // profession's trades.
        if (e.getType() != VillagerProfession.CARTOGRAPHER) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 180, Items.MAP, 1, 12, 1);
        TradeUtil.add(e, 1, gold, 60, Items.PAPER, 8, 16, 2);
        TradeUtil.add(e, 1, gold, 50, Items.GLASS_PANE, 6, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 120, Items.COMPASS, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 90, Items.WRITABLE_BOOK, 1, 12, 6);
        TradeUtil.add(e, 2, gold, 70, Items.WHITE_WOOL, 6, 12, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 100, Items.ITEM_FRAME, 1, 12, 5);
        TradeUtil.add(e, 3, gold, 350, Items.SPYGLASS, 1, 8, 10);
        TradeUtil.add(e, 3, gold, 130, Items.BOOK, 4, 12, 10);
        TradeUtil.add(e, 3, gold, 160, Items.PAINTING, 1, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 150, Items.WHITE_BANNER, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 150, Items.BLACK_BANNER, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 150, Items.RED_BANNER, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 150, Items.BLUE_BANNER, 1, 12, 15);
        // Item frames recur at rising levels: 100 coins for 1, then 220 for 4, then 280 for 8 at
        // level 5. The cost per frame falls from 100 to 55 to 35.
        TradeUtil.add(e, 4, gold, 220, Items.ITEM_FRAME, 4, 8, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 500, Items.GLOBE_BANNER_PATTERN, 1, 8, 30);
        // The map is made when a villager fills its offers, in that villager's level: a filled map
        // without map data shows nothing. It covers the area around the cartographer.
        e.getTrades().get(5).add((trader, random) -> new MerchantOffer(
                new ItemCost(gold, 400),
                MapItem.create(trader.level(), trader.blockPosition().getX(), trader.blockPosition().getZ(), (byte) 2, true, true),
                8, 30, 0.05F));
        // The map offer above is built by hand. MerchantOffer takes a cost of 400 coins, the map,
        // 8 uses, 30 experience and a 0.05 price multiplier. MapItem.create is given the trader's
        // block X and Z, scale 2, and both tracking flags on.
        TradeUtil.add(e, 5, gold, 280, Items.ITEM_FRAME, 8, 6, 30);
        // This is the only emerald trade here: 14 emeralds for one spyglass, which level 3 sells
        // for 350 coins.
        TradeUtil.add(e, 5, Items.EMERALD, 14, Items.SPYGLASS, 1, 4, 30);
    }
}
