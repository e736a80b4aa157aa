/*
 * Rebuilds the armorer's offers when NeoForge fires VillagerTradesEvent. That event reaches this
 * handler once per profession, so every other profession returns at once. The handler calls
 * TradeUtil.clear first. It then appends listings for levels 1 to 5 through TradeUtil.add, add2
 * and addEnchanted. Within a level, the listings are added in the order the calls appear. Most
 * prices use the mod's gold coin, which is looked up once and shared by every call.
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
public class OverrideArmorer {

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent e) {

        // Every profession's event passes through this handler, so without this check the armorer
        // table would be written into the other professions as well.
        if (e.getType() != VillagerProfession.ARMORER) return;

        // Must come before the adds, because placed after them it would act on the listings
        // appended just above.
        TradeUtil.clear(e);

        // Looked up once and reused by each gold-priced call below instead of being fetched per
        // listing.
        Item gold = EcoItems.GOLD_COIN.get();

        // --- Level 1 ---
        TradeUtil.add(e, 1, gold, 250, Items.IRON_HELMET, 1, 12, 1);
        TradeUtil.add(e, 1, gold, 160, Items.IRON_BOOTS, 1, 12, 1);
        TradeUtil.add(e, 1, gold, 200, Items.CHAINMAIL_HELMET, 1, 12, 1);

        // The same iron helmet is also sold plain at this level for 250 coins, so both versions
        // are on offer and the addEnchanted one costs 450.
        TradeUtil.addEnchanted(e, 1, gold, 450, Items.IRON_HELMET,
                5, 10, 6, 3);

        // --- Level 2 ---
        TradeUtil.add(e, 2, gold, 450, Items.IRON_CHESTPLATE, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 300, Items.IRON_LEGGINGS, 1, 12, 5);
        TradeUtil.add(e, 2, gold, 150, Items.CHAINMAIL_BOOTS, 1, 12, 5);

        TradeUtil.addEnchanted(e, 2, gold, 500, Items.IRON_LEGGINGS,
                8, 14, 6, 8);
        TradeUtil.addEnchanted(e, 2, gold, 700, Items.IRON_CHESTPLATE,
                8, 14, 6, 8);

        // --- Level 3 ---
        TradeUtil.add(e, 3, gold, 100, Items.SHIELD, 1, 12, 10);
        TradeUtil.add(e, 3, gold, 320, Items.CHAINMAIL_CHESTPLATE, 1, 12, 10);

        TradeUtil.addEnchanted(e, 3, gold, 800, Items.CHAINMAIL_CHESTPLATE,
                10, 16, 6, 12);
        TradeUtil.addEnchanted(e, 3, gold, 650, Items.IRON_BOOTS,
                10, 16, 6, 12);

        // --- Level 4 ---
        TradeUtil.add(e, 4, gold, 400, Items.DIAMOND_BOOTS, 1, 3, 15);

        TradeUtil.addEnchanted(e, 4, gold, 500, Items.DIAMOND_LEGGINGS,
                5, 19, 3, 15);
        // Diamond boots are both plain at 400 coins and enchanted at 350 in this level, so the
        // enchanted listing is the cheaper of the two.
        TradeUtil.addEnchanted(e, 4, gold, 350, Items.DIAMOND_BOOTS,
                12, 19, 3, 15);

        // add2 takes two price items, here 800 coins plus 4 emeralds for one diamond chestplate,
        // and it is the only two-currency armorer trade below level 5.
        TradeUtil.add2(e, 4, gold, 800, Items.EMERALD, 4,
                Items.DIAMOND_CHESTPLATE, 1, 4, 15);

        // --- Level 5 ---
        TradeUtil.add(e, 5, Items.EMERALD, 40,
                Items.DIAMOND_CHESTPLATE, 1, 3, 30);

        // Level 5 prices most entries in emeralds instead of gold coins; the add2 below mixes both.
        TradeUtil.add(e, 5, Items.EMERALD, 25,
                Items.DIAMOND_HELMET, 1, 3, 30);

        TradeUtil.add2(e, 5, gold, 100, Items.EMERALD, 10,
                Items.DIAMOND_LEGGINGS, 1, 3, 30);

        // The enchanted emerald listings cost more than their plain level-5 counterparts: the
        // helmet is 55 against 25 and the chestplate 80 against 40.
        TradeUtil.addEnchanted(e, 5, Items.EMERALD, 55,
                Items.DIAMOND_HELMET, 15, 19, 3, 30);
        TradeUtil.addEnchanted(e, 5, Items.EMERALD, 30,
                Items.DIAMOND_BOOTS, 15, 19, 3, 30);
        // Chestplate and leggings pass 19 twice and 2 where the helmet and boots pass 3, so these
        // two differ from the rest of the level only in those arguments.
        TradeUtil.addEnchanted(e, 5, Items.EMERALD, 80,
                Items.DIAMOND_CHESTPLATE, 19, 19, 2, 30);
        TradeUtil.addEnchanted(e, 5, Items.EMERALD, 60,
                Items.DIAMOND_LEGGINGS, 19, 19, 2, 30);
    }
}
