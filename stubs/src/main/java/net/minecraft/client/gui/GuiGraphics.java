// Stand-in for Minecraft's GuiGraphics: nothing is rendered, the text and items drawn are kept with their positions.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(String text, ItemStack item, int x, int y) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final int width, height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public PoseStack pose() { return pose; }

    private void keep(String text, ItemStack item, int x, int y) {
        Vector3f p = pose.transform(x, y);
        drawn.add(new Drawn(text, item, Math.round(p.x), Math.round(p.y)));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        keep(text, ItemStack.EMPTY, x, y);
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, text.text(), x, y, color, true); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void renderItem(ItemStack stack, int x, int y) { keep("", stack, x, y); }

    /**
     * Records only the count label, at Minecraft's offset; the durability bar and cooldown overlay
     * the game also draws leave no entry.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) keep(String.valueOf(stack.getCount()), ItemStack.EMPTY, x + 17 - font.width(String.valueOf(stack.getCount())), y + 9);
    }

    /**
     * Keeps only the hover name; Minecraft's tooltip also shows further lines such as
     * enchantments.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) { keep(stack.getHoverName().getString(), stack, x, y); }

    /**
     * Records nothing, so fills never show up in drawn, while the game paints the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void renderOutline(int x, int y, int w, int h, int color) {
    }
}
