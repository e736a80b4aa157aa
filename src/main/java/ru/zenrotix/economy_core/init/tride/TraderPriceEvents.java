/*
 * Ties sell prices to server data reloads. It registers the loader that rebuilds TraderPrices, and
 * on datapack sync it sends each relevant player the raw rule strings.
 */
package ru.zenrotix.economy_core.init.tride;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "economy_core")
public class TraderPriceEvents {
    @SubscribeEvent
    public static void onReload(AddReloadListenerEvent e) {
        e.addListener(new TraderPriceLoader());
    }

    @SubscribeEvent
    public static void onSync(OnDatapackSyncEvent e) {
        // One payload holding the raw strings, not the parsed rules, is built once and sent to
        // every relevant player.
        SyncPricesPayload payload = new SyncPricesPayload(TraderPrices.raw());
        e.getRelevantPlayers().forEach(p -> PacketDistributor.sendToPlayer(p, payload));
    }
}
