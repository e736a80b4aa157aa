// Stand-in for Minecraft's held-item renderer; nothing renders.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
