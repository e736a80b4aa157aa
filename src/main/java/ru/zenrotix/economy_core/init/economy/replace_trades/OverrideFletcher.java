/*
 * Rebuilds the fletcher's offers when VillagerTradesEvent fires for that profession. Other
 * professions return at once, and TradeUtil.clear runs before the listings are appended. Bows,
 * crossbows and several arrow types recur at higher levels with different prices and amounts. Each
 * price is in the mod's gold coin except one emerald trade at level 5.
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
public class OverrideFletcher {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // The event reaches this handler for every profession, so without this guard each one
        // would get the fletcher table.
        if (e.getType() != VillagerProfession.FLETCHER) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 300, Items.ARROW, 16, 16, 1);
        TradeUtil.add(e, 1, gold, 60, Items.STICK, 8, 16, 2);
        TradeUtil.add(e, 1, gold, 50, Items.FEATHER, 6, 16, 2);
        TradeUtil.add(e, 1, gold, 40, Items.FLINT, 4, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 250, Items.BOW, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 90, Items.STRING, 6, 12, 6);
        TradeUtil.add(e, 2, gold, 120, Items.ARROW, 32, 12, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 400, Items.CROSSBOW, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 150, Items.SPECTRAL_ARROW, 8, 12, 10);
        // Tipped arrows appear at levels 3, 4 and 5 with 4, 8 and 16 per listing, priced at 180,
        // 200 and 400 coins.
        TradeUtil.add(e, 3, gold, 180, Items.TIPPED_ARROW, 4, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 200, Items.TIPPED_ARROW, 8, 12, 15);
        TradeUtil.add(e, 4, gold, 260, Items.BOW, 1, 8, 15);
        TradeUtil.add(e, 4, gold, 320, Items.CROSSBOW, 1, 8, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 220, Items.SPECTRAL_ARROW, 16, 8, 30);
        TradeUtil.add(e, 5, gold, 400, Items.TIPPED_ARROW, 16, 6, 30);
        // The emerald listing gives 64 spectral arrows for 24 emeralds, the largest amount in this
        // table.
        TradeUtil.add(e, 5, Items.EMERALD, 24, Items.SPECTRAL_ARROW, 64, 4, 30);
    }
}
