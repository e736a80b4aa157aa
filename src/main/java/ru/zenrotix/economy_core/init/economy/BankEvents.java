/*
 * Server-side deposit trigger. While sneaking, right-clicking with an emerald or gold coin, either
 * into air or on a block, moves the held stack onto the player's account through
 * EconomyBank.deposit.
 */
package ru.zenrotix.economy_core.init.economy;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.zenrotix.economy_core.EconomyCore;

@EventBusSubscriber(modid = EconomyCore.MODID)
public class BankEvents {

    /** Shift+ПКМ в воздух (предмет в руке) — кладёт валюту на счёт. */
    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem e) {
        Player p = e.getEntity();
        // Only the server changes balances, and the synced attachment then updates the client;
        // items that are not currency fall through to their normal use.
        if (p.level().isClientSide || !p.isShiftKeyDown()) return;
        ItemStack s = e.getItemStack();
        if (!EconomyBank.isCurrency(s)) return;
        EconomyBank.deposit(p, s);
        // Cancelling with SUCCESS stops the item's own use, or the block's interaction, for this
        // click.
        e.setCancellationResult(InteractionResult.SUCCESS);
        e.setCanceled(true);
    }

    /** Shift+ПКМ по блоку — то же самое. */
    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock e) {
        Player p = e.getEntity();
        if (p.level().isClientSide || !p.isShiftKeyDown()) return;
        ItemStack s = e.getItemStack();
        if (!EconomyBank.isCurrency(s)) return;
        EconomyBank.deposit(p, s);
        e.setCancellationResult(InteractionResult.SUCCESS);
        e.setCanceled(true);
    }
}
