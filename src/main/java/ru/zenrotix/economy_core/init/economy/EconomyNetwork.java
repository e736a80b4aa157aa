/*
 * Registers the mod's payloads under protocol version 1: a withdraw request from client to server,
 * and two server-to-client messages that load trader prices and refresh an open trader menu's
 * offers.
 */
package ru.zenrotix.economy_core.init.economy;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import ru.zenrotix.economy_core.EconomyCore;
import ru.zenrotix.economy_core.init.tride.SyncOffersPayload;
import ru.zenrotix.economy_core.init.tride.SyncPricesPayload;
import ru.zenrotix.economy_core.init.tride.TraderMenu;
import ru.zenrotix.economy_core.init.tride.TraderPrices;

@EventBusSubscriber(modid = EconomyCore.MODID, bus = EventBusSubscriber.Bus.MOD)
public class EconomyNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string for these payloads to be
        // accepted.
        PayloadRegistrar r = event.registrar("1");

        r.playToServer(WithdrawPayload.TYPE, WithdrawPayload.CODEC,
                (payload, ctx) -> {
                    // The empty payload carries no data; the balances and inventory changed are
                    // those of the sending player.
                    if (ctx.player() instanceof ServerPlayer sp) {
                        EconomyBank.tryWithdraw(sp);
                    }
                });

        r.playToClient(SyncPricesPayload.TYPE, SyncPricesPayload.CODEC,
                (payload, ctx) -> TraderPrices.load(payload.entries()));

        // Puts the offers sent after a trade into the client's open trader menu, if it is that menu.
        r.playToClient(SyncOffersPayload.TYPE, SyncOffersPayload.CODEC,
                (payload, ctx) -> {
                    // Comparing containerId skips offers meant for a menu that has since been
                    // closed or replaced by another.
                    if (ctx.player().containerMenu instanceof TraderMenu menu && menu.containerId == payload.containerId()) {
                        menu.replaceOffers(payload.offers());
                    }
                });
    }
}
