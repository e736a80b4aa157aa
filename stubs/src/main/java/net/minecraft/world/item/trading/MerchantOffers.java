// Stand-in for Minecraft's list of merchant offers with its codecs.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Base64;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffers> STREAM_CODEC =
            MerchantOffer.STREAM_CODEC.apply(ByteBufCodecs.list()).map(MerchantOffers::new, o -> o);
    /**
     * Saves offers as one Base64 string of stream bytes, where Minecraft's codec writes a list of
     * offer records.
     */
    public static final Codec<MerchantOffers> CODEC = Codec.STRING.xmap(s -> {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.INSTANCE);
        buf.writeBytes(Base64.getDecoder().decode(s));
        return STREAM_CODEC.decode(buf);
    }, offers -> {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.INSTANCE);
        STREAM_CODEC.encode(buf, offers);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    });

    public MerchantOffers() {}

    private MerchantOffers(java.util.Collection<MerchantOffer> offers) { super(offers); }
}
