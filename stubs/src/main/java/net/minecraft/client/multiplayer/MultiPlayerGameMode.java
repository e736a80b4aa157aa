// Stand-in for Minecraft's client game mode: a menu button click reaches the server's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.player.serverPlayer;
        if (sp.containerMenu.containerId == containerId && sp.containerMenu.stillValid(sp)
                && sp.containerMenu.clickMenuButton(sp, buttonId)) sp.containerMenu.broadcastChanges();
    }
}
