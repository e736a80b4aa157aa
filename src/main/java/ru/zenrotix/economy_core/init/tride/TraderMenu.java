/*
 * Container menu for trading with an EconomyTrader. Buying runs the trader's offers, and selling
 * turns main-inventory stacks into currency at TraderPrices quotes. The client sends button ids
 * packed by encode. The copy built from the buffer has no trader, so only the copy built with a
 * trader decodes them and runs buy or sell. Costs that EconomyBank treats as currency are counted
 * and spent through EconomyBank, and other costs come from main-inventory slots. After each
 * successful trade, afterTrade refreshes the trader and sends the current offers to the player.
 */
package ru.zenrotix.economy_core.init.tride;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.network.PacketDistributor;

import ru.zenrotix.economy_core.init.economy.EconomyBank;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

public class TraderMenu extends AbstractContainerMenu {

    /**
     * Null in the copy built from the network buffer, and every trade path and stillValid test for
     * that.
     */
    @Nullable private final EconomyTrader trader;
    private final MerchantOffers offers;

    public TraderMenu(int id, Inventory inv, EconomyTrader trader) {
        super(EconomyMenus.TRADER.get(), id);
        this.trader = trader;
        this.offers = trader.getOffers();
    }

    public TraderMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        super(EconomyMenus.TRADER.get(), id);
        this.trader = null;
        // A leading VarInt is read and discarded before the offers.
        buf.readVarInt();
        this.offers = MerchantOffers.STREAM_CODEC.decode(buf);
    }

    // Button id layout: sell flag * 1_000_000 + quantity * 1000 + index
    public static int encode(boolean sell, int qty, int recipeIndex) {
        // Quantity is clamped to 1..999 to fit its three-digit field, and the index must stay
        // below 1000 or it spills into the quantity. Example: sell, qty 5, index 12 gives
        // 1_005_012.
        return (sell ? 1_000_000 : 0) + Mth.clamp(qty, 1, 999) * 1000 + recipeIndex;
    }

    public MerchantOffers getOffers() { return offers; }

    public int getUses(int index) {
        // Returns 0 for an index past the end instead of throwing.
        return index < offers.size() ? offers.get(index).getUses() : 0;
    }

    /**
     * Refills the existing list in place, so anything holding this list sees the new offers.
     */
    public void replaceOffers(MerchantOffers fresh) { offers.clear(); offers.addAll(fresh); }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (trader == null || id < 0) return false;
        // Reverses encode, so 1_005_012 gives index 12, qty 5 and sell true. For a sell the index
        // is an inventory slot, and for a buy it is an offer index.
        int index = id % 1000;
        int qty = (id / 1000) % 1000;
        boolean sell = (id / 1_000_000) > 0;
        if (qty <= 0) return false;

        return sell ? sell(player, index, qty) : buy(player, index, qty);
    }

    private boolean buy(Player player, int index, int qty) {
        int bought = 0;
        // Repeats single purchases up to qty and stops at the first failure. A partial batch still
        // counts and triggers afterTrade.
        for (int i = 0; i < qty; i++) {
            if (!buyOnce(player, index)) break;
            bought++;
        }
        if (bought <= 0) return false;

        // Stats and afterTrade run once per batch, not once per item.
        player.awardStat(Stats.TRADED_WITH_VILLAGER, bought);
        afterTrade(player);
        return true;
    }

    private boolean buyOnce(Player player, int index) {
        if (trader == null) return false;
        if (index < 0 || index >= offers.size()) return false;
        MerchantOffer offer = offers.get(index);
        if (offer.isOutOfStock()) return false;
        if (!trader.canTrade(index)) return false;

        ItemCost a = offer.getItemCostA();
        Optional<ItemCost> b = offer.getItemCostB();
        // needA includes the demand and special-price adjustments, while the second cost is
        // charged at its base count.
        int needA = TradePricing.countA(offer);
        int needB = b.map(ItemCost::count).orElse(0);
        // Both costs are checked before either is taken, so a purchase that fails removes nothing.
        if (count(player, a) < needA) return false;
        if (b.isPresent() && count(player, b.get()) < needB) return false;

        remove(player, a, needA);
        b.ifPresent(c -> remove(player, c, needB));

        int villagerUses = trader.onOfferTraded(index, player);
        // A negative result from onOfferTraded makes the menu fall back to its local use count
        // plus one.
        int target = villagerUses >= 0 ? villagerUses : offer.getUses() + 1;
        syncUses(offer, target);
        // The result is copied so the offer's own stack is never handed to the player.
        give(player, offer.getResult().copy());
        return true;
    }

    private static int count(Player player, ItemCost cost) {
        // Non-currency costs are counted only in the main inventory list, not in armour or offhand
        // slots.
        if (EconomyBank.isCurrency(cost)) return EconomyBank.total(player, cost.item().value());
        int n = 0;
        for (ItemStack s : player.getInventory().items)
            if (cost.test(s)) n += s.getCount();
        return n;
    }
    private static void remove(Player player, ItemCost cost, int amount) {
        if (EconomyBank.isCurrency(cost)) { EconomyBank.spend(player, cost.item().value(), amount); return; }
        int left = amount;
        for (ItemStack s : player.getInventory().items) {
            if (left <= 0) break;
            // Takes from the earliest slots first and shrinks stacks in place. Callers check the
            // count first.
            if (cost.test(s)) { int take = Math.min(left, s.getCount()); s.shrink(take); left -= take; }
        }
    }

    /**
     * Rebuilds the use count by resetting it and then incrementing target times.
     */
    private static void syncUses(MerchantOffer offer, int target) {
        offer.resetUses();
        for (int i = 0; i < target; i++) offer.increaseUses();
    }

    private boolean sell(Player player, int slot, int maxBatches) {
        if (trader == null) return false;
        List<ItemStack> inv = player.getInventory().items;
        // Here the index is a main-inventory slot, and an empty or out-of-range slot fails.
        if (slot < 0 || slot >= inv.size() || inv.get(slot).isEmpty()) return false;

        // A one-item copy of the slot is the pricing prototype. Every stack with the same item and
        // components is sold, not just this slot.
        ItemStack proto = inv.get(slot).copyWithCount(1);
        TraderPrices.Quote q = TraderPrices.quote(proto);
        if (q == null) return false;

        int have = countSame(player, proto);
        // Only whole batches sell. With 16 per batch, 40 items held and maxBatches 5, batches =
        // min(2, 5) = 2, so 32 items are taken and 2 * amount is paid.
        int batches = Math.min(have / q.count(), maxBatches);
        if (batches <= 0) return false;

        removeSame(player, proto, batches * q.count());
        trader.addBuyback(proto, batches * q.count());
        EconomyBank.credit(player, q.currency(), batches * q.amount());
        trader.spawnSellXp(batches * q.xp());
        afterTrade(player);
        return true;
    }

    private static int countSame(Player player, ItemStack proto) {
        int n = 0;
        for (ItemStack s : player.getInventory().items)
            if (ItemStack.isSameItemSameComponents(s, proto)) n += s.getCount();
        return n;
    }

    private static void removeSame(Player player, ItemStack proto, int amount) {
        int left = amount;
        for (ItemStack s : player.getInventory().items) {
            if (left <= 0) break;
            if (ItemStack.isSameItemSameComponents(s, proto)) {
                int take = Math.min(left, s.getCount()); s.shrink(take); left -= take;
            }
        }
    }

    private void afterTrade(Player player) {
        if (trader != null) {
            trader.playSound(trader.getNotifyTradeSound(), 1f, trader.getVoicePitch());
            trader.refreshNow(player);
            // Only a server player gets the offers packet, tagged with this menu's containerId.
            if (player instanceof ServerPlayer sp)
                PacketDistributor.sendToPlayer(sp, new SyncOffersPayload(containerId, offers));
        }
        // The inventory sync runs even when the menu has no trader.
        EconomyBank.syncInventory(player);
    }

    private static void give(Player player, ItemStack stack) {
        EconomyBank.giveOrDrop(player, stack);
    }

    /**
     * Shift-click transfer always returns an empty stack, so nothing moves.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) {
        // The client copy stays valid. The server copy closes once the trader dies or the player
        // is 8 or more blocks away, since 64 is 8 squared.
        return trader == null || (trader.isAlive() && player.distanceToSqr(trader) < 64);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Clears the trader's trading player when the menu closes, on the side that has a trader.
        if (trader != null) trader.setTradingPlayer(null);
    }
}
