// Stand-in for NeoForge's packet sending: each payload is encoded with its registered codec, decoded and handled on the other side.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        LocalPlayer client = Minecraft.getInstance().player;
        deliver(payload, true, client == null ? null : client.serverPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, false, player.client());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (reg == null || reg.toServer() != toServer)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent "
                    + (toServer ? "to the server" : "to clients"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.INSTANCE);
        reg.codec().encode(buf, payload);
        Object received = reg.codec().decode(buf);
        // Runs the handler at once on the calling thread, or not at all without a receiver;
        // NeoForge queues it on the receiving side, by default its main thread.
        if (receiver != null) reg.handler().handle((CustomPacketPayload) received, () -> receiver);
    }
}
