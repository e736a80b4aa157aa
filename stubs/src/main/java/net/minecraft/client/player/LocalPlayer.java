// Stand-in for Minecraft's client player: shares its server player's inventory and attachments, as the game keeps them in sync.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getName().getString(), serverPlayer);
        this.serverPlayer = serverPlayer;
    }

    @Override
    public boolean isShiftKeyDown() { return serverPlayer.isShiftKeyDown(); }

    @Override
    public void setShiftKeyDown(boolean down) { serverPlayer.setShiftKeyDown(down); }

    @Override
    public void closeContainer() {
        // Calls the server player's close directly, unlike Minecraft's LocalPlayer, which sends a
        // container-close packet to the server.
        serverPlayer.doCloseContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
