/*
 * Rebuilds the butcher's offers when NeoForge fires VillagerTradesEvent for that profession. Other
 * professions return at once, TradeUtil.clear runs, and fourteen listings across levels 1 to 5 are
 * appended, each priced in the mod's gold coin.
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
public class OverrideButcher {
    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // The event reaches this handler for every profession, so without this guard each of them
        // would receive the butcher listings.
        if (e.getType() != VillagerProfession.BUTCHER) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 80, Items.COOKED_CHICKEN, 5, 16, 1);
        TradeUtil.add(e, 1, gold, 25, Items.BEEF, 6, 16, 2);
        TradeUtil.add(e, 1, gold, 20, Items.CHICKEN, 6, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 100, Items.COOKED_PORKCHOP, 5, 16, 5);
        TradeUtil.add(e, 2, gold, 40, Items.PORKCHOP, 6, 16, 6);
        TradeUtil.add(e, 2, gold, 35, Items.MUTTON, 6, 16, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 100, Items.COOKED_MUTTON, 5, 16, 5);
        TradeUtil.add(e, 3, gold, 45, Items.RABBIT, 4, 16, 8);
        TradeUtil.add(e, 3, gold, 50, Items.COOKED_CHICKEN, 4, 16, 8);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 95, Items.COOKED_BEEF, 5, 12, 10);
        // Rabbit stew returns at level 5 as 120 coins with 3, against 100 coins with 2 here.
        TradeUtil.add(e, 4, gold, 100, Items.RABBIT_STEW, 2, 12, 15);
        TradeUtil.add(e, 4, gold, 60, Items.COOKED_MUTTON, 4, 12, 12);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 120, Items.RABBIT_STEW, 3, 8, 30);
        TradeUtil.add(e, 5, gold, 65, Items.COOKED_PORKCHOP, 4, 12, 15);
    }
}
