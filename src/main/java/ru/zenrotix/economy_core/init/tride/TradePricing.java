/*
 * Computes what a merchant offer really costs. Demand and special-price adjustments apply to the
 * first cost only, and the second cost stays at its base count.
 */
package ru.zenrotix.economy_core.init.tride;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class TradePricing {

    public static int countA(MerchantOffer o) {
        int base = o.getItemCostA().count();
        // The demand bonus is floor(base * demand * multiplier), never negative. Example: base 10,
        // demand 4 and multiplier 0.05 give a bonus of 2.
        int demandBonus = Math.max(0, (int) Math.floor((double) base * o.getDemand() * o.getPriceMultiplier()));
        // The sum is taken in long, and a negative special-price diff can lower it. The result is
        // clamped to 1..Integer.MAX_VALUE, so base 10, bonus 2 and diff -3 give 9.
        long total = (long) base + demandBonus + o.getSpecialPriceDiff();
        return (int) Math.max(1, Math.min(total, Integer.MAX_VALUE));
    }

    public static ItemStack costA(MerchantOffer o) {
        return new ItemStack(o.getItemCostA().item().value(), countA(o));
    }

    public static ItemStack costB(MerchantOffer o) {
        return o.getItemCostB()
                .map(c -> new ItemStack(c.item().value(), c.count()))
                .orElse(ItemStack.EMPTY);
    }

    private TradePricing() {}
}
