/*
 * Client-side trigger for withdrawing from the account. A sneaking right-click into air with both
 * hands empty sends an empty WithdrawPayload, and the server then does the transfer.
 */
package ru.zenrotix.economy_core.init.economy;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import ru.zenrotix.economy_core.EconomyCore;

/** Шифт+ПКМ пустыми руками отправляет на сервер запрос на снятие со счёта. */
@EventBusSubscriber(modid = EconomyCore.MODID, value = Dist.CLIENT)
public class BankClientEvents {

    @SubscribeEvent
    public static void onEmptyClick(PlayerInteractEvent.RightClickEmpty e) {
        Player p = e.getEntity();
        // The event fires once per hand, so filtering to the main hand sends one request per
        // click.
        if (e.getHand() != InteractionHand.MAIN_HAND) return;
        if (!p.isShiftKeyDown()) return;
        if (!p.getMainHandItem().isEmpty() || !p.getOffhandItem().isEmpty()) return;
        PacketDistributor.sendToServer(new WithdrawPayload());
    }
}
