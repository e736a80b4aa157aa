/*
 * Replaces the weaponsmith's trades with a short gold-coin list of one or two weapon or shield
 * sales per level, added after TradeUtil.clear empties every level.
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
public class OverrideWeaponSmith {

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {
        // Other professions leave here with their trades untouched.
        if (e.getType() != VillagerProfession.WEAPONSMITH) return;

        TradeUtil.clear(e);
        Item coin = EcoItems.GOLD_COIN.get();

        TradeUtil.add(e, 1, coin, 200, Items.IRON_AXE, 1, 12, 1);

        TradeUtil.add(e, 2, coin, 150, Items.IRON_SWORD, 1, 12, 5);

        TradeUtil.add(e, 3, coin, 120, Items.BOW, 1, 12, 10);
        TradeUtil.add(e, 3, coin, 100, Items.SHIELD, 1, 12, 10);

        TradeUtil.add(e, 4, coin, 450, Items.DIAMOND_AXE, 1, 3, 15);

        TradeUtil.add(e, 5, coin, 300, Items.DIAMOND_SWORD, 1, 3, 30);
        // This second level 5 offer asks 160 coins and 8 emeralds for the same diamond sword sold
        // above for 300 coins alone.
        TradeUtil.add2(e, 5, coin, 160, Items.EMERALD, 8 , Items.DIAMOND_SWORD, 1, 3, 30);
    }
}
