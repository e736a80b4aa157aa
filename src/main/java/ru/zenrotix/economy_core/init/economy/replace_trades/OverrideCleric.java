/*
 * Rebuilds the cleric's offers when VillagerTradesEvent fires for that profession. Other
 * professions return at once, and TradeUtil.clear runs before anything is added. The handler then
 * appends three listings at each of levels 1 to 4 and four at level 5. Every listing is priced in
 * the mod's gold coin except one emerald trade at the top level.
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
public class OverrideCleric {

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {

        // The event arrives for every profession, so this check keeps the cleric table out of the
        // others.
        if (e.getType() != VillagerProfession.CLERIC) return;

        TradeUtil.clear(e);

        Item gold = EcoItems.GOLD_COIN.get();

        // --- Уровень 1 ---
        TradeUtil.add(e, 1, gold, 30, Items.REDSTONE, 1, 16, 1);
        TradeUtil.add(e, 1, gold, 25, Items.GUNPOWDER, 2, 16, 2);
        TradeUtil.add(e, 1, gold, 20, Items.ROTTEN_FLESH, 4, 16, 2);

        // --- Уровень 2 ---
        TradeUtil.add(e, 2, gold, 40, Items.LAPIS_LAZULI, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 60, Items.GLOWSTONE_DUST, 2, 12, 6);
        TradeUtil.add(e, 2, gold, 50, Items.SUGAR, 4, 12, 6);

        // --- Уровень 3 ---
        TradeUtil.add(e, 3, gold, 80, Items.GLOWSTONE, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 120, Items.RABBIT_FOOT, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 150, Items.BLAZE_POWDER, 2, 12, 10);

        // --- Уровень 4 ---
        TradeUtil.add(e, 4, gold, 200, Items.ENDER_PEARL, 1, 12, 15);
        TradeUtil.add(e, 4, gold, 180, Items.GHAST_TEAR, 1, 12, 15);
        // Sculk sells 4 per listing at 220 coins, the largest amount among the level-4 cleric
        // trades.
        TradeUtil.add(e, 4, gold, 220, Items.SCULK, 4, 12, 15);

        // --- Уровень 5 ---
        TradeUtil.add(e, 5, gold, 300, Items.EXPERIENCE_BOTTLE, 1, 12, 30);
        TradeUtil.add(e, 5, gold, 350, Items.ENDER_EYE, 1, 8, 30);
        // At 400 coins, the enchanted golden apple is the dearest gold-priced cleric trade.
        TradeUtil.add(e, 5, gold, 400, Items.ENCHANTED_GOLDEN_APPLE, 1, 6, 30);
        TradeUtil.add(e, 5, Items.EMERALD, 20, Items.EXPERIENCE_BOTTLE, 1, 6, 30);
    }
}
