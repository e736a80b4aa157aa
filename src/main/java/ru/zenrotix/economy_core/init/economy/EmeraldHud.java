/*
 * Adds a GUI layer, drawn above all others, that shows the player's emerald and gold-coin totals
 * at the bottom right. Each total counts inventory items plus the synced account balance.
 */
package ru.zenrotix.economy_core.init.economy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import ru.zenrotix.economy_core.EconomyCore;
import ru.zenrotix.economy_core.init.items.EcoItems;

/** Два счётчика в правом нижнем углу: изумруды, над ними монеты. */
@EventBusSubscriber(modid = EconomyCore.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EmeraldHud {

    private static final ItemStack EMERALD = new ItemStack(Items.EMERALD);

    private static void drawLine(GuiGraphics g, Minecraft mc, ItemStack icon, int value, int color, int fromBottom) {
        String text = String.valueOf(value);
        // Right-aligns the icon and the text. The 16-pixel item icon sits 18 pixels left of the
        // text, and the text ends 6 pixels from the screen edge. With a 400-pixel-wide screen and
        // text 17 pixels wide, x is 359 and the text starts at 377.
        int x = g.guiWidth() - 6 - mc.font.width(text) - 18;
        int y = g.guiHeight() - fromBottom;
        g.renderItem(icon, x, y);
        g.drawString(mc.font, text, x + 18, y + 4, color, true);
    }

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath(EconomyCore.MODID, "emerald_hud"),
                (g, delta) -> {
                    Minecraft mc = Minecraft.getInstance();
                    // Nothing is drawn when there is no player, or while the GUI is hidden.
                    if (mc.player == null || mc.options.hideGui) return;

                    // The coin item is looked up here, at draw time, instead of in a static field
                    // like EMERALD, because the registered item is only available after
                    // registration.
                    ItemStack coin = new ItemStack(EcoItems.GOLD_COIN.get());
                    drawLine(g, mc, EMERALD, EconomyBank.total(mc.player, Items.EMERALD), 0xFFFFFF, 22);
                    drawLine(g, mc, coin, EconomyBank.total(mc.player, EcoItems.GOLD_COIN.get()), 0xFFFFFF, 42);
                });
    }
}
