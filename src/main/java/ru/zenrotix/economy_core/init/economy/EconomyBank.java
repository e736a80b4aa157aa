/*
 * Account logic for the two currencies, emeralds and gold coins, each with its own integer balance
 * attachment on the player. Reads combine inventory counts with the account. Spending takes
 * inventory items before the account, and payouts fill free inventory room before crediting the
 * rest to the account. Every balance write is clamped to the int range in setBalance.
 */
package ru.zenrotix.economy_core.init.economy;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.neoforged.neoforge.attachment.AttachmentType;

import ru.zenrotix.economy_core.init.items.EcoItems;

public final class EconomyBank {

    public static final boolean WITHDRAW_ENABLED = false;

    public static boolean isCurrency(Item item) {
        return item == Items.EMERALD || item == EcoItems.GOLD_COIN.get();
    }

    public static boolean isCurrency(ItemStack s) {
        return isCurrency(s.getItem());
    }

    public static boolean isCurrency(ItemCost cost) {
        return isCurrency(cost.item().value());
    }

    /**
     * Any item other than an emerald maps to the coin balance, so only currency items should be
     * passed here.
     */
    private static AttachmentType<Integer> type(Item item) {
        return item == Items.EMERALD ? EconomyAttachments.BALANCE.get() : EconomyAttachments.COIN_BALANCE.get();
    }

    public static int balance(Player p, Item item) {
        return p.getData(type(item));
    }

    private static void setBalance(Player p, Item item, long v) {
        // Callers pass long sums and differences, and results outside 0..Integer.MAX_VALUE are
        // clamped. A balance of 5 minus 8 stores 0, and MAX_VALUE plus 1 stores MAX_VALUE.
        p.setData(type(item), (int) Math.max(0, Math.min(v, Integer.MAX_VALUE)));
    }

    public static int inInventory(Player p, Item item) {
        int n = 0;
        // Only the main inventory list is scanned, so off-hand and armor slots are neither counted
        // nor spent.
        for (ItemStack s : p.getInventory().items) if (s.is(item)) n += s.getCount();
        return n;
    }

    public static int total(Player p, Item item) {
        // Summing as long avoids int overflow when both parts are large, and the result is then
        // capped at MAX_VALUE.
        long t = (long) inInventory(p, item) + balance(p, item);
        return (int) Math.min(t, Integer.MAX_VALUE);
    }

    /** Тратит amount (инвентарь сначала, потом счёт). Вызывать только после проверки. */
    public static void spend(Player p, Item item, int amount) {
        // Example: with 10 emeralds in inventory and 20 on account, spending 25 takes the 10,
        // leaves 15 and sets the balance to 5. Without a prior total check the account is clamped
        // at 0. The inventory is not synced here.
        int left = amount;
        for (ItemStack s : p.getInventory().items) {
            if (left <= 0) break;
            if (s.is(item)) {
                int take = Math.min(left, s.getCount());
                s.shrink(take);
                left -= take;
            }
        }
        if (left > 0) {
            setBalance(p, item, (long) balance(p, item) - left);
        }
    }

    /** Shift+ПКМ: валюта из руки на банковский счёт — без потерь. */
    public static void deposit(Player p, ItemStack stack) {
        Item item = stack.getItem();
        if (!isCurrency(item)) return;

        // Only what fits below MAX_VALUE is deposited: with a balance of MAX_VALUE minus 3 and a
        // 64-stack, 3 are taken and 61 stay in the held stack, which is shrunk in place.
        int space = Integer.MAX_VALUE - balance(p, item);
        int amount = Math.min(stack.getCount(), space);
        if (amount <= 0) return;

        stack.shrink(amount);
        setBalance(p, item, (long) balance(p, item) + amount);
        feedback(p, Component.translatable("message.economy_core.deposit", amount, item.getDescription()));
    }

    /** Shift+ПКМ пустыми руками: валюта со счёта в инвентарь, сколько поместится; остаток остаётся на счёте. */
    public static void withdraw(Player p) {
        for (Item item : new Item[]{Items.EMERALD, EcoItems.GOLD_COIN.get()}) {
            // Only as much as the inventory can hold leaves the account: with 100 on account and
            // room for 70, 70 are added and 30 stay.
            int amount = Math.min(balance(p, item), space(p, item));
            if (amount <= 0) continue;
            addToInventory(p, item, amount);
            setBalance(p, item, (long) balance(p, item) - amount);
            feedback(p, Component.translatable("message.economy_core.withdraw", amount, item.getDescription()));
        }
        syncInventory(p);
    }

    public static void tryWithdraw(ServerPlayer p) { withdraw(p); }

    /** Сколько предметов данного типа ещё помещается в инвентарь (пустой слот считается полным стаком). */
    public static int space(Player p, Item item) {
        // Example: two empty slots and one 50-emerald stack give 64 + 64 + 14 = 142.
        ItemStack plain = new ItemStack(item);
        int max = plain.getMaxStackSize();
        int space = 0;
        for (ItemStack s : p.getInventory().items) {
            // An empty slot counts as a full stack of this item. Partial stacks that a plain stack
            // of the item merges into (same item, same components) add their remaining room.
            if (s.isEmpty()) space += max;
            else if (ItemStack.isSameItemSameComponents(s, plain)) space += Math.max(0, s.getMaxStackSize() - s.getCount());
        }
        return space;
    }

    private static void addToInventory(Player p, Item item, int amount) {
        // Splits amount into stacks of at most the max stack size. Callers cap amount by space
        // first, so each stack is expected to fit.
        int max = new ItemStack(item).getMaxStackSize();
        int left = amount;
        while (left > 0) {
            int n = Math.min(max, left);
            p.getInventory().add(new ItemStack(item, n));
            left -= n;
        }
    }

    /** Даёт amount как игровой валюты: сначала инвентарь, излишек — на банковский счёт. */
    public static void giveCurrency(Player p, Item item, int amount) {
        if (amount <= 0) return;

        // Items that are not currency have no account, so they are handed out in stack-sized
        // pieces and dropped at the player when the inventory is full.
        if (!isCurrency(item)) {
            int max = new ItemStack(item).getMaxStackSize();
            int left = amount;
            while (left > 0) {
                int n = Math.min(max, left);
                giveOrDrop(p, new ItemStack(item, n));
                left -= n;
            }
            return;
        }

        // 100 coins with room for 70 put 70 into the inventory and credit 30 to the account.
        int fit = Math.min(amount, space(p, item));
        addToInventory(p, item, fit);
        int rest = amount - fit;
        if (rest > 0) {
            setBalance(p, item, (long) balance(p, item) + rest);
            feedback(p, Component.translatable("message.economy_core.to_account", rest, item.getDescription()));
        }
        syncInventory(p);
    }

    /** Зачисляет amount валюты прямо на банковский счёт (без захода в инвентарь). */
    public static void credit(Player p, Item item, int amount) {
        if (amount <= 0) return;
        if (!isCurrency(item)) {
            giveCurrency(p, item, amount);
            return;
        }
        setBalance(p, item, (long) balance(p, item) + amount);
        feedback(p, Component.translatable("message.economy_core.to_account", amount, item.getDescription()));
    }

    public static void giveOrDrop(Player p, ItemStack stack) {
        if (stack.isEmpty()) return;
        // Inventory.add shrinks the passed stack by what it stored. Whatever is left is dropped as
        // a copy with a 10-tick pickup delay, and the original is emptied for the caller.
        p.getInventory().add(stack);
        if (!stack.isEmpty()) {
            ItemEntity drop = p.drop(stack.copy(), false, true);
            if (drop != null) drop.setPickUpDelay(10);
            stack.setCount(0);
        }
        syncInventory(p);
    }

    public static void syncInventory(Player p) {
        if (p instanceof ServerPlayer) {
            // Pushes the whole inventory menu to the client so stack edits made on the server show
            // up.
            p.inventoryMenu.sendAllDataToRemote();
        }
    }

    private static void feedback(Player p, Component msg) {
        // The message goes to the action bar. The sound is played with a null player, so everyone
        // nearby hears it, including this player.
        p.displayClientMessage(msg, true);
        p.level().playSound(null, p.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6F, 1.2F);
    }

    private EconomyBank() {}
}
