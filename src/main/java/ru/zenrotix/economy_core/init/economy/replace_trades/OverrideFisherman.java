/*
 * Rebuilds the fisherman's offers when VillagerTradesEvent fires for that profession. Other
 * professions return at once, TradeUtil.clear runs first, and listings for levels 1 to 5 are
 * appended. Every price is in the mod's gold coin apart from the final emerald trade.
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
public class OverrideFisherman {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // This handler sees every profession's event, so this check keeps the fisherman table from
        // overwriting the others.
        if (e.getType() != VillagerProfession.FISHERMAN) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 80, Items.COOKED_COD, 1, 16, 1);
        TradeUtil.add(e, 1, gold, 50, Items.COD, 1, 16, 2);
        TradeUtil.add(e, 1, gold, 20, Items.STRING, 1, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 80, Items.COOKED_SALMON, 1, 16, 5);
        TradeUtil.add(e, 2, gold, 60, Items.SALMON, 1, 16, 6);
        TradeUtil.add(e, 2, gold, 50, Items.INK_SAC, 1, 16, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 200, Items.CAMPFIRE, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 250, Items.FISHING_ROD, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 90, Items.TROPICAL_FISH, 1, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 95, Items.TROPICAL_FISH, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 120, Items.PUFFERFISH, 1, 12, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 350, Items.PUFFERFISH, 1, 12, 30);
        // At 1500 coins, heart of the sea is the highest gold price among these handlers.
        TradeUtil.add(e, 5, gold, 1500, Items.HEART_OF_THE_SEA, 1, 6, 30);
        // The nautilus shell is the only fisherman item priced in emeralds, at 12 for one.
        TradeUtil.add(e, 5, Items.EMERALD, 12, Items.NAUTILUS_SHELL, 1, 6, 30);
    }
}
