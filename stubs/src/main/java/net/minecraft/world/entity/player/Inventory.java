// Stand-in for Minecraft's player inventory: 36 main slots (0-8 the hotbar), armor and offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    public final List<ItemStack> items = Arrays.asList(filled(INVENTORY_SIZE));
    public final List<ItemStack> armor = Arrays.asList(filled(4));
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    private static ItemStack[] filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.EMPTY);
        return a;
    }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Returns true only if the whole stack fits; the game returns true on any partial add and
     * first merges into the selected and offhand slots.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (s.isEmpty() || !ItemStack.isSameItemSameComponents(s, stack) || s.getCount() >= s.getMaxStackSize()) continue;
            int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            s.grow(n);
            stack.shrink(n);
            if (stack.isEmpty()) return true;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) continue;
            int n = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(i, stack.copyWithCount(n));
            stack.shrink(n);
            if (stack.isEmpty()) return true;
        }
        return false;
    }
}
