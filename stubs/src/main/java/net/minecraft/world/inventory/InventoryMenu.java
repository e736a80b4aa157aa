// Stand-in for Minecraft's player inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Player owner) { super(null, 0); }

    /**
     * Moves nothing, while the game shift-moves the slot's items.
     */
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    public boolean stillValid(Player player) { return true; }
}
