/*
 * Packet pairing a trader menu's container id with its offer list. TraderMenu.afterTrade sends it
 * to the trading player after each successful buy or sell, so the offers carry the use counts
 * updated by that trade.
 */
package ru.zenrotix.economy_core.init.tride;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.trading.MerchantOffers;

public record SyncOffersPayload(int containerId, MerchantOffers offers) implements CustomPacketPayload {
    public static final Type<SyncOffersPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("economy_core", "sync_offers"));
    /**
     * The VarInt container id comes before the offers, which is the same layout TraderMenu's
     * buffer constructor reads.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncOffersPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, SyncOffersPayload::containerId,
                    MerchantOffers.STREAM_CODEC, SyncOffersPayload::offers,
                    SyncOffersPayload::new);

    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
