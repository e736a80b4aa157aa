/*
 * Builds villager trade entries and appends them to the per-level lists a VillagerTradesEvent
 * holds. The add and add2 methods append fixed BasicItemListing offers. The addEnchanted and
 * addEnchantedBook methods append listings that build a randomized offer only when called with a
 * trader and a random source, reading the enchantment registry from the trader's level at that
 * time. Callers clear first and add afterwards, since clear wipes whatever the lists already hold.
 */
package ru.zenrotix.economy_core.init.economy.replace_trades;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.jetbrains.annotations.Nullable;

public final class TradeUtil {

    /**
     * This is the price multiplier passed to every fixed listing from add and add2; the enchanted
     * listings use 0.2 instead.
     */
    private static final float MULT = 0.05F;


    public static void clear(VillagerTradesEvent e) {
        // Lists are emptied rather than removed, so each level key stays mapped and later
        // get(level) calls return a list to append to.
        e.getTrades().values().forEach(List::clear);
    }

    public static void add(VillagerTradesEvent e,
                           int level,
                           Item in, int inCount,
                           Item out, int outCount,
                           int maxUses,
                           int xp) {

        // The level must already be a key in the event's trade map, because get supplies the list
        // that receives the new listing.
        e.getTrades().get(level).add(new BasicItemListing(
                new ItemStack(in, inCount),
                new ItemStack(out, outCount),
                maxUses, xp, MULT));
    }

    public static void add2(VillagerTradesEvent e,
                            int level,
                            Item in,  int inCount,
                            Item in2, int in2Count,
                            Item out, int outCount,
                            int maxUses,
                            int xp) {

        // Works like add, but the offer asks for both stacks: in first, then in2.
        e.getTrades().get(level).add(new BasicItemListing(
                new ItemStack(in, inCount),
                new ItemStack(in2, in2Count),
                new ItemStack(out, outCount),
                maxUses, xp, MULT));
    }

    public static void addEnchanted(VillagerTradesEvent e,
                                    int level,
                                    Item payItem, int payCount,
                                    Item result,
                                    int minLvl, int maxLvl,
                                    int maxUses,
                                    int xp) {

        e.getTrades().get(level).add((trader, random) -> {

            RegistryAccess ra = trader.level().registryAccess();
            Optional<HolderSet.Named<Enchantment>> tag =
                    ra.registryOrThrow(Registries.ENCHANTMENT)
                      .getTag(EnchantmentTags.ON_TRADED_EQUIPMENT);

            // Picks an enchanting power from minLvl to maxLvl inclusive: min 5 and max 15 give 5 +
            // nextInt(11), so 5 to 15. If maxLvl is below minLvl, the bound falls to 1 and the
            // power is minLvl.
            int power = minLvl + random.nextInt(Math.max(1, maxLvl - minLvl + 1));

            // Enchants one result item using only enchantments from the traded-equipment tag, when
            // the registry has that tag.
            ItemStack stack = EnchantmentHelper.enchantItem(
                    random,
                    new ItemStack(result),
                    power,
                    ra,
                    tag
            );

            return new MerchantOffer(
                    new ItemCost(payItem, payCount),
                    stack,
                    maxUses,
                    xp,
                    0.2F
            );
        });
    }
    
    public static void addEnchantedBook(
    	        VillagerTradesEvent e,
    	        int               level,
    	        Item              payItem1,   int payCount1,
    	        @Nullable Item    payItem2,   int payCount2,
    	        TagKey<Enchantment> tag,
    	        int               minLvl,    int maxLvl,
    	        int               maxUses,   int xp) {

    	    e.getTrades().get(level).add((trader, rnd) -> {

    	        Registry<Enchantment> reg =
    	                trader.level().registryAccess()
    	                      .registryOrThrow(Registries.ENCHANTMENT);

    	        // Draws one enchantment at random from the given tag; an empty or absent tag
    	        // yields no holder.
    	        Optional<Holder<Enchantment>> opt =
    	                reg.getRandomElementOf(tag, rnd);
    	        // With nothing to draw, the listing gives null instead of an offer.
    	        if (opt.isEmpty()) return null;

    	        Holder<Enchantment> holder = opt.get();

    	        // Example: minLvl 3 and maxLvl 5 with an enchantment whose levels run 1 to 1 give
    	        // lo 3 and hi 1. The check below lowers lo to 1, so the book gets level 1.
    	        int lo = Math.max(holder.value().getMinLevel(), minLvl);
    	        int hi = Math.min(holder.value().getMaxLevel(), maxLvl);
    	        // keep the level within the enchantment's own maximum
    	        if (lo > hi) lo = hi;
    	        // Mth.nextInt includes both ends, so lo 2 and hi 4 give 2, 3 or 4.
    	        int lvl = Mth.nextInt(rnd, lo, hi);

    	        ItemStack book = EnchantedBookItem.createForEnchantment(
    	                new EnchantmentInstance(holder, lvl));

    	        // A null second item leaves the offer with a single cost.
    	        Optional<ItemCost> cost2 = payItem2 == null ? Optional.empty()
    	                : Optional.of(new ItemCost(payItem2, payCount2));

    	        return new MerchantOffer(
    	                new ItemCost(payItem1, payCount1),
    	                cost2,
    	                book,
    	                maxUses,
    	                xp,
    	                0.2F
    	        );
    	    });
    }



    private TradeUtil() {
    }
}
