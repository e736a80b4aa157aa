/*
 * Packet carrying the raw JSON text of every loaded sell rule as a list of strings.
 * TraderPriceEvents sends it on datapack sync.
 */
package ru.zenrotix.economy_core.init.tride;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncPricesPayload(List<String> entries) implements CustomPacketPayload {
    public static final Type<SyncPricesPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("economy_core", "sync_prices"));
    /**
     * Encodes a length-prefixed list of UTF-8 strings and maps it to and from the record's
     * entries, since the record wraps nothing else.
     */
    public static final StreamCodec<ByteBuf, SyncPricesPayload> CODEC =
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list())
                    .map(SyncPricesPayload::new, SyncPricesPayload::entries);

    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
