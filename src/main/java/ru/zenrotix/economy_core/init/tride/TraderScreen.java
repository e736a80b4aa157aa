package ru.zenrotix.economy_core.init.tride;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.MerchantOffer;

import org.lwjgl.glfw.GLFW;

import ru.zenrotix.economy_core.init.economy.EconomyBank;
import ru.zenrotix.economy_core.init.items.EcoItems;

/**
 * Trade window, drawn entirely by hand.
 * Layout inside the {@code imageWidth}x{@code imageHeight} frame:
 *
 * <pre>
 *   [ offer grid 7x3, items only ]
 *   [ player inventory ]
 * </pre>
 */
public class TraderScreen extends AbstractContainerScreen<TraderMenu> {

    private static final int COLS = 7;
    private static final int ROWS = 3;
    private static final int CELL_W = 36;
    private static final int CELL_H = 36;
    // Offer grid.
    private static final int LIST_X = 8;
    private static final int LIST_Y = 22;
    private static final int GRID_W = COLS * CELL_W;
    private static final int GRID_H = ROWS * CELL_H;

    // Player inventory — 18px slot grid.
    private static final int SLOT = 18;
    private static final int INV_X = 59;
    private static final int INV_LABEL_Y = 136;
    private static final int INV_Y = 148;
    private static final int HOTBAR_GAP = 0;

    // Inline confirm dialog (covers the window while open).
    private static final int DLG_W = 176;
    private static final int DLG_H = 110;

    private static final ItemStack EMERALD = new ItemStack(Items.EMERALD);

    /**
     * One tradeable lot as shown in its popup. Buy lots come from the merchant
     * recipe ({@code priceA} + optional extra {@code priceB}); sell lots come
     * from {@link TraderPrices} (the price bundles together in {@code priceA}).
     */
    private record Lot(ItemStack item, ItemStack priceA, ItemStack priceB, int stock,
                       int maxQty, boolean sell, boolean soldOut, int have) {
        boolean affordable() {
            return !soldOut && maxQty > 0;
        }
    }

    /** This player's sellable items, refreshed every frame from their inventory. */
    private List<TraderPrices.SellLine> sellList = List.of();

    private int scroll = 0;
    /** Open popup: buy lot offer index or sell lot inventory slot; {@code -1} = closed. */
    private int dialogKey = -1;
    private boolean dialogSell = false;
    private int qty = 1;

    /**
     * The qty field of the open dialog can be typed into; while focused it
     * shows {@link #qtyFieldText} instead of {@link #qty} and swallows digit
     * keys from the vanilla container hotkeys.
     */
    private boolean qtyFieldFocused = false;
    private String qtyFieldText = "";

    /** Longest quantity string we accept (covers the 999 stock cap). */
    private static final int QTY_FIELD_MAX_LEN = 4;

    public TraderScreen(TraderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 8 + 252 + 8 + 4 + 8 = 280px wide.
        this.imageWidth = LIST_X + GRID_W + 8 + 4 + 8; // + scrollbar column
        this.imageHeight = 242;
    }

    private void refreshSellList() {
        sellList = TraderPrices.forPlayer(minecraft.player);
    }

    private int total() {
        return menu.getOffers().size();
    }

    private int totalRows() {
        // Ceiling division gives the row count. Example: 15 offers gives (15 + 6) / 7 = 3 rows,
        // and 22 offers gives 4 rows, so maxScroll is 1.
        return (total() + COLS - 1) / COLS;
    }

    private int maxScroll() {
        return Math.max(0, totalRows() - ROWS);
    }

    /** Cost of buying offer {@code idx} once, or null when {@code idx} is out of range. */
    @Nullable
    private Lot buyLot(int idx) {
        // This bounds check matters because the synced offer list can shrink while a dialog or
        // hover still holds an old index.
        if (idx < 0 || idx >= menu.getOffers().size()) return null;
        MerchantOffer o = menu.getOffers().get(idx);
        // Stock comes from the server-synced remaining-uses count.
        int stock = o.getMaxUses() - menu.getUses(idx);
        ItemStack a = TradePricing.costA(o);
        ItemStack b = TradePricing.costB(o);
        // A negative remaining count (uses above max uses) still yields a max quantity of 0, never
        // below.
        int m = Math.max(0, stock);
        // Clamp the max quantity to what the player actually owns of the cost.
        if (!a.isEmpty()) m = Math.min(m, owned(a) / Math.max(1, a.getCount()));
        if (!b.isEmpty()) m = Math.min(m, owned(b) / Math.max(1, b.getCount()));
        // The quantity cap of 999 matches QTY_FIELD_MAX_LEN and the clamp in confirm(). Sold out
        // is judged on raw stock, so a negative remaining count also counts as sold out. Buy lots
        // carry have = -1 because only sell lots show holdings.
        return new Lot(o.getResult(), a, b, stock, Math.min(m, 999), false, stock <= 0, -1);
    }

    /** This player's sell deal as a popup lot (selling is unlimited stock). */
    private Lot sellLot(TraderPrices.SellLine e) {
        TraderPrices.Quote q = e.quote();
        // Example: 130 held at 64 per batch gives 2 batches, capped at 999.
        int batches = Math.min(999, e.have() / Math.max(1, q.count()));
        return new Lot(e.stack(), new ItemStack(q.currency(), q.amount()),
                ItemStack.EMPTY, -1, batches, true, false, e.have());
    }

    /** The sell line for an inventory slot, or null when the item isn't tradeable. */
    @Nullable
    private TraderPrices.SellLine sellLineFor(ItemStack s) {
        if (s.isEmpty()) return null;
        for (TraderPrices.SellLine e : sellList) {
            if (ItemStack.isSameItemSameComponents(e.stack(), s)) return e;
        }
        return null;
    }

    @Nullable
    private Lot dialogLot() {
        if (dialogKey < 0) return null;
        if (dialogSell) {
            for (TraderPrices.SellLine e : sellList) {
                if (e.slot() == dialogKey) return sellLot(e);
            }
            return null;
        }
        return buyLot(dialogKey);
    }

    /** How many of {@code need} the player holds (currency is counted through {@link EconomyBank}). */
    private int owned(ItemStack need) {
        // Currency is counted through EconomyBank. Other costs are counted only in the main
        // inventory list, matched by item without comparing components.
        if (EconomyBank.isCurrency(need)) return EconomyBank.total(minecraft.player, need.getItem());
        int n = 0;
        for (ItemStack s : minecraft.player.getInventory().items) {
            if (ItemStack.isSameItem(s, need)) n += s.getCount();
        }
        return n;
    }

    private int invSlotX(int i) {
        // Indices 0 to 8 are the hotbar. Indices 9 to 35 fill the three main rows, 9 per row.
        // Example: i = 20 gives column 11 % 9 = 2.
        return leftPos + INV_X + (i < 9 ? i : (i - 9) % 9) * SLOT;
    }

    private int invSlotY(int i) {
        int base = topPos + INV_Y;
        // The hotbar is drawn below the three main rows, 54px plus HOTBAR_GAP under INV_Y.
        if (i < 9) return base + 3 * SLOT + HOTBAR_GAP;
        // Example: i = 20 falls in main row (20 - 9) / 9 = 1.
        return base + ((i - 9) / 9) * SLOT;
    }

    private int invSlotAt(double mx, double my) {
        // The 36 slots are the hotbar plus the main inventory. Armor and offhand are not
        // hit-tested.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            if (hit(mx, my, invSlotX(i), invSlotY(i), SLOT, SLOT)) return i;
        }
        return -1;
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBackground(g, mx, my, pt);
        // The sell list must be refreshed before any sellLineFor() or dialogLot() call in this
        // frame. A sell dialog is found again by slot each frame, so if that slot stops holding a
        // tradeable item, the dialog closes.
        refreshSellList();

        // Open dialog: no cell highlights/tooltips underneath.
        boolean dialog = dialogKey >= 0;
        // While the dialog is open the real cursor is replaced by a far off-screen point, so no
        // cell or slot hit test can succeed and nothing underneath gets highlighted or tooltipped.
        // The dialog itself still receives the real mx/my.
        int hx = dialog ? -10000 : mx;
        int hy = dialog ? -10000 : my;

        int x = leftPos, y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF1E1E1E);
        g.renderOutline(x, y, imageWidth, imageHeight, 0xFF8B8B8B);

        g.drawString(font, title, x + 8, y + 5, 0xFFFFFF);
        // Top-right balances: emerald total, then the gold coin, each with its
        // item icon in front of the count; icon + text read right-aligned.
        int rightEdge = x + imageWidth - 8;
        rightEdge = drawBalance(g, EMERALD, String.valueOf(EconomyBank.total(minecraft.player, Items.EMERALD)), rightEdge, y + 3);
        // There is a 10px gap between the two balance cells.
        rightEdge -= 10;
        drawBalance(g, new ItemStack(EcoItems.GOLD_COIN.get()), String.valueOf(EconomyBank.total(minecraft.player, EcoItems.GOLD_COIN.get())), rightEdge, y + 3);

        // Buy grid.
        scroll = Mth.clamp(scroll, 0, maxScroll());
        if (total() == 0) {
            g.drawString(font, Component.translatable("gui.economy_core.trader.empty_buy"), x + LIST_X + 4, y + LIST_Y + 6, 0xAAAAAA);
        }
        int hoveredLot = -1;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                // The scroll value counts whole rows, not items. Example: scroll 1, row 0, column
                // 2 gives idx 1 * 7 + 2 = 9.
                int idx = (scroll + r) * COLS + c;
                // Indices only grow from here on, so every later cell in this row is also past the
                // end. Each later row breaks on its first cell.
                if (idx >= total()) break;
                int cx = x + LIST_X + c * CELL_W, cy = y + LIST_Y + r * CELL_H;
                boolean hov = hit(hx, hy, cx, cy, CELL_W, CELL_H);
                if (hov) hoveredLot = idx;
                renderCell(g, idx, cx, cy, hov);
            }
        }

        // Scrollbar (only when content overflows).
        int rows = totalRows();
        if (rows > ROWS) {
            int barH = GRID_H - 2;
            // The thumb height is proportional to the visible share of rows, with a 10px floor.
            // Example: 6 rows gives barH 106 and a thumb of 106 * 3 / 6 = 53. The divisor rows -
            // ROWS below is at least 1 inside this branch.
            int th = Math.max(10, barH * ROWS / rows);
            int ty = (barH - th) * scroll / (rows - ROWS);
            int bx = x + LIST_X + GRID_W + 3;
            g.fill(bx, y + LIST_Y, bx + 4, y + LIST_Y + barH, 0xFF333333);
            g.fill(bx, y + LIST_Y + ty, bx + 4, y + LIST_Y + ty + th, 0xFFAAAAAA);
        }

        // Player inventory.
        g.drawString(font, Component.translatable("gui.economy_core.trader.inventory"), x + 8, y + INV_LABEL_Y, 0xAAAAAA);
        int hoveredInv = -1;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            int sx = invSlotX(i), sy = invSlotY(i);
            boolean hov = hit(hx, hy, sx, sy, SLOT, SLOT);
            if (hov) hoveredInv = i;
            renderInvSlot(g, i, sx, sy, hov);
        }

        String hint = Component.translatable("gui.economy_core.trader.hint").getString();
        g.drawString(font, font.plainSubstrByWidth(hint, imageWidth - 16), x + 8, y + imageHeight - 13, 0x888888);

        // Tooltips: buy lot from its grid cell, or a tradeable sell item in
        // the player's own inventory — same rich popup (item, price, lore).
        // Plain items keep the vanilla tooltip.
        if (dialog) {
            renderDialog(g, mx, my);
        } else if (hoveredLot >= 0) {
            Lot l = buyLot(hoveredLot);
            if (l != null) renderLotTooltip(g, l, mx, my);
        } else if (hoveredInv >= 0) {
            ItemStack s = minecraft.player.getInventory().items.get(hoveredInv);
            TraderPrices.SellLine line = sellLineFor(s);
            if (line != null) {
                renderLotTooltip(g, sellLot(line), mx, my);
            } else if (!s.isEmpty()) {
                g.renderTooltip(font, s, mx, my);
            }
        }
    }

    /** Right-aligned balance cell: item icon, then count. Returns the icon's
     *  left x so the next (leftward) cell can be placed in front of it. */
    private int drawBalance(GuiGraphics g, ItemStack icon, String text, int right, int y) {
        int textX = right - font.width(text);
        // The 18px step is a 16px icon plus a 2px gap before the count.
        int iconX = textX - 18;
        g.renderItem(icon, iconX, y);
        g.drawString(font, text, textX, y + 4, 0xFFFFFF, true);
        return iconX;
    }

    private void renderCell(GuiGraphics g, int idx, int cx, int cy, boolean hovered) {
        Lot l = buyLot(idx);
        if (l == null) return;

        int bg = l.soldOut() ? 0xFF3A2222
                : hovered ? 0xFF55555A : 0xFF333333;
        g.fill(cx, cy, cx + CELL_W - 1, cy + CELL_H - 1, bg);
        if (hovered) g.renderOutline(cx, cy, CELL_W - 1, CELL_H - 1, 0xFFFFFFFF);

        // Item centered horizontally near the top of the cell.
        int ix = cx + (CELL_W - 1 - 16) / 2, iy = cy + 3;
        g.renderItem(l.item(), ix, iy);
        g.renderItemDecorations(font, l.item(), ix, iy);

        int py = cy + 24;
        if (l.soldOut()) {
            // Sold-out cells show only a cross and return before any price is drawn.
            g.drawCenteredString(font, "\u2718", cx + (CELL_W - 1) / 2, py, 0xFF5555);
            return;
        }
        int color = l.affordable() ? 0xFFFFFF : 0xFF5555;
        String text = String.valueOf(l.priceA().getCount());
        // 0.5x icon + 1px gap: scale just the number down until the whole
        // "icon + number" pair fits the cell, then center it as one unit.
        float iconScale = 0.5F, textScale = fitScale(text, CELL_W - 3 - Math.round(16 * iconScale) - 1);
        int w = costWidth(text, iconScale, textScale);
        drawCost(g, l.priceA(), text, color, cx + (CELL_W - 1 - w) / 2, py, iconScale, textScale);
    }

    /** Text scale (in 0.05 steps, at least 0.4) that fits {@code text} into {@code maxW} px. */
    private float fitScale(String text, int maxW) {
        int w = font.width(text);
        if (w <= maxW) return 1F;
        // Example: a 30px number in 24px gives floor(24 * 20 / 30) / 20 = 0.8. Very wide text
        // stops at 0.4 and may overflow.
        return Math.max(0.4F, (float) Math.floor(maxW * 20F / w) / 20F);
    }

    private void renderInvSlot(GuiGraphics g, int i, int sx, int sy, boolean hovered) {
        ItemStack s = minecraft.player.getInventory().items.get(i);
        boolean sellable = sellLineFor(s) != null;
        g.fill(sx, sy, sx + SLOT - 1, sy + SLOT - 1, hovered && sellable ? 0xFF55555A : 0xFF333333);
        if (hovered) g.renderOutline(sx, sy, SLOT - 1, SLOT - 1, sellable ? 0xFFFFFFFF : 0xFF777777);
        if (s.isEmpty()) return;
        g.renderItem(s, sx + 1, sy + 1);
        g.renderItemDecorations(font, s, sx + 1, sy + 1);
    }

    private static final int PREVIEW = 40; // preview box

    /**
     * Rich item tooltip for a lot: header (slowly spinning 32px item + name)
     * and a Price section. Drawn in this screen's coordinate space above
     * everything else.
     */
    private void renderLotTooltip(GuiGraphics g, Lot l, int mx, int my) {
        List<Component> tip = l.item().getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL);
        int W = 176, PAD = 6;

        // Header: name wraps to the text column right of the preview box in
        // the top-left corner.
        Component name = tip.isEmpty() ? l.item().getHoverName() : tip.get(0);
        // The name column is what remains right of the preview box: 176 - 40 - 18 = 118px.
        List<FormattedCharSequence> nameLines = font.split(name, W - PREVIEW - 3 * PAD);
        // Lore lines (everything past the name) wrap to the tooltip width so
        // nothing is clipped, with a small gap between the name block and lore.
        List<FormattedCharSequence> lore = new ArrayList<>();
        for (int i = 1; i < tip.size(); i++) {
            // Lore uses the full inner width, W - 2 * PAD = 164px.
            List<FormattedCharSequence> part = font.split(tip.get(i), W - 2 * PAD);
            // Blank tooltip lines are kept as an empty line so the spacing in the lore survives
            // wrapping.
            if (part.isEmpty()) lore.add(FormattedCharSequence.EMPTY); else lore.addAll(part);
        }
        // Extra lines under the price rows: sold-out state or the player's holdings.
        List<Component> info = new ArrayList<>();
        if (l.sell()) info.add(Component.translatable("gui.economy_core.trader.have", l.have()));
        else if (l.soldOut()) info.add(Component.translatable("gui.economy_core.trader.sold_out"));
        List<ItemStack> prices = new ArrayList<>();
        prices.add(l.priceA());
        if (!l.priceB().isEmpty()) prices.add(l.priceB());
        // Rows: nameBlock, price title, price rows, extra info, lore.
        int h = PAD + Math.max(PREVIEW, nameLines.size() * 10) + PAD + 11
                + prices.size() * 13 + 3 + info.size() * 10
                + (lore.isEmpty() ? 0 : 5 + lore.size() * 10) + PAD;

        int x0 = mx + 12;
        // The tooltip flips to the left of the cursor when it would cross the right screen edge.
        // The next line then keeps it from leaving on the left.
        if (x0 + W > width - 2) x0 = mx - 12 - W;
        x0 = Math.max(2, x0);
        // The Math.max keeps the clamp's upper bound from dropping below 2 when the tooltip is
        // taller than the screen. In that case it is pinned to the top.
        int y0 = Mth.clamp(my - 12, 2, Math.max(2, height - h - 2));

        var pose = g.pose();
        pose.pushPose();
        pose.translate(0, 0, 400);
        g.fill(x0, y0, x0 + W, y0 + h, 0xF0100010);
        g.renderOutline(x0, y0, W, h, 0xFF5B3B9E);

        // Preview box (always top-left): dark frame holding the spinning item.
        g.fill(x0 + PAD, y0 + PAD, x0 + PAD + PREVIEW, y0 + PAD + PREVIEW, 0xFF161616);
        g.renderOutline(x0 + PAD, y0 + PAD, PREVIEW, PREVIEW, 0xFF3A3A3A);
        renderSpinning(g, l.item(), x0 + PAD + PREVIEW / 2, y0 + PAD + PREVIEW / 2, 32F);

        int tx = x0 + PAD + PREVIEW + PAD, ty = y0 + PAD;
        for (var s : nameLines) {
            g.drawString(font, s, tx, ty, 0xFFFFFF);
            ty += 10;
        }

        int cy = y0 + PAD + Math.max(PREVIEW, nameLines.size() * 10) + PAD;
        g.fill(x0 + PAD, cy - 3, x0 + W - PAD, cy - 2, 0xFF555555);
        g.drawString(font, Component.translatable(
                l.sell() ? "gui.economy_core.trader.price_sell" : "gui.economy_core.trader.price_buy"),
                x0 + PAD, cy, 0xAAAAAA);
        cy += 11;
        int priceColor = l.sell() ? 0x55FF55 : 0xFFFFFF;
        for (ItemStack p : prices) {
            drawCost(g, p, String.valueOf(p.getCount()), priceColor, x0 + PAD, cy, 0.75F, 1F);
            cy += 13;
        }
        cy += 3;
        for (Component c : info) {
            g.drawString(font, c, x0 + PAD, cy, 0xAAAAAA);
            cy += 10;
        }
        if (!lore.isEmpty()) {
            cy += 5;
            for (FormattedCharSequence s : lore) {
                g.drawString(font, s, x0 + PAD, cy, 0xFFFFFF);
                cy += 10;
            }
        }
        pose.popPose();
    }

    /**
     * Animated preview on a four-second cycle: 3D models spin all the way
     * around, flat items only wiggle (±30°) so they never turn edge-on.
     */
    private void renderSpinning(GuiGraphics g, ItemStack s, int cx, int cy, float size) {
        float t = (System.currentTimeMillis() % 4000L) / 4000F; // 0..1 over 4s
        boolean solid = minecraft.getItemRenderer().getModel(s, minecraft.level, minecraft.player, 0).isGui3d();
        // Flat items swing through one full sine period per cycle, between -30 and +30 degrees.
        float angle = solid ? t * 360F : 30F * Mth.sin(t * (float) (Math.PI * 2));
        float k = size / 16F;
        var pose = g.pose();
        pose.pushPose();
        pose.translate(cx, cy, 100);
        pose.scale(k, k, k);
        pose.mulPose(Axis.YP.rotationDegrees(angle));
        // Center the 16px item on the rotation origin.
        pose.translate(-8.0F, -8.0F, -150.0F);
        g.renderItem(s, 0, 0);
        pose.popPose();
    }

    private int dlgX() {
        return leftPos + (imageWidth - DLG_W) / 2;
    }

    private int dlgY() {
        return topPos + (imageHeight - DLG_H) / 2;
    }

    /** "Confirm Purchase" / "Confirm Sale" popup. */
    private void renderDialog(GuiGraphics g, int mx, int my) {
        Lot l = dialogLot();
        // The lot is gone (offer index out of range, or the sell slot is no longer tradeable), so
        // the dialog closes with no sound.
        if (l == null) {
            dialogKey = -1;
            return;
        }
        // maxQ is kept at 1 or more so the clamp bounds stay valid even when nothing is
        // affordable. Whether confirming is allowed is still decided by the raw maxQty.
        int maxQ = Math.max(1, l.maxQty());
        qty = Mth.clamp(qty, 1, maxQ);
        boolean canConfirm = l.maxQty() >= 1;

        int dx = dlgX(), dy = dlgY();
        var pose = g.pose();
        pose.pushPose();
        pose.translate(0, 0, 300);
        // Dim only our frame, not the whole GUI.
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xB0000000);

        // Panel
        g.fill(dx, dy, dx + DLG_W, dy + DLG_H, 0xFF2A2A2A);
        g.renderOutline(dx, dy, DLG_W, DLG_H, 0xFFB0B0B0);
        g.drawCenteredString(font, Component.translatable(l.sell()
                ? "gui.economy_core.trader.confirm_sell" : "gui.economy_core.trader.confirm_buy"), dx + DLG_W / 2, dy + 6, 0xFFFFFF);

        // Item thumbnail (small dark frame, same colors as the tooltip preview) + name.
        g.fill(dx + 8, dy + 20, dx + 28, dy + 40, 0xFF161616);
        g.renderOutline(dx + 8, dy + 20, 20, 20, 0xFF3A3A3A);
        int px = dx + 10, py = dy + 22;
        g.renderItem(l.item(), px, py);
        g.renderItemDecorations(font, l.item(), px, py);
        g.drawString(font, font.plainSubstrByWidth(l.item().getHoverName().getString(), DLG_W - 48), dx + 34, dy + 22, 0xFFFFFF);
        // This is the item count per trade times the quantity. Example: 4 per trade at qty 3 shows
        // 12.
        g.drawString(font, Component.translatable("gui.economy_core.trader.amount", l.item().getCount() * qty), dx + 34, dy + 32, 0xAAAAAA);

        // Quantity row: [-] [ N ] [+] [max]
        int qy = dy + 48;
        drawButton(g, dx + 16, qy, 16, 16, "\u2212", qty > 1, mx, my, 0xFFFFFFFF);

        int fieldX = dx + 34, fieldY = qy, fieldW = 52, fieldH = 16;
        boolean fieldHover = hit(mx, my, fieldX, fieldY, fieldW, fieldH);
        g.fill(fieldX, fieldY, fieldX + fieldW, fieldY + fieldH, 0xFF161616);
        g.renderOutline(fieldX, fieldY, fieldW, fieldH, qtyFieldFocused ? 0xFFFFFFFF : (fieldHover ? 0xFFAAAAAA : 0xFF555555));
        String shown = qtyFieldFocused ? qtyFieldText : String.valueOf(qty);
        // The cursor blinks, shown for 500ms and hidden for 500ms.
        if (qtyFieldFocused && (System.currentTimeMillis() / 500L % 2L == 0L)) shown += "_";
        g.drawCenteredString(font, shown, fieldX + fieldW / 2, fieldY + 4, canConfirm ? 0xFFFFFF : 0xFF5555);

        drawButton(g, dx + 88, qy, 16, 16, "+", qty < maxQ, mx, my, 0xFFFFFFFF);
        drawButton(g, dx + 110, qy, 50, 16, Component.translatable("gui.economy_core.trader.max").getString(), qty < maxQ, mx, my, 0xFFFFFFFF);

        // Total price.
        int ty = dy + 70;
        Component totalLabel = Component.translatable("gui.economy_core.trader.total");
        g.drawString(font, totalLabel, dx + 16, ty + 2, 0xAAAAAA);
        int px2 = dx + 16 + font.width(totalLabel) + 6;
        int color = l.sell() ? 0x55FF55 : (canConfirm ? 0xFFFFFF : 0xFF5555);
        // Using long avoids int overflow in the displayed total. The returned width plus a 6px gap
        // positions the second cost.
        px2 += drawCost(g, l.priceA(), String.valueOf((long) l.priceA().getCount() * qty), color, px2, ty, 0.75F, 1F) + 6;
        if (!l.priceB().isEmpty()) {
            drawCost(g, l.priceB(), String.valueOf((long) l.priceB().getCount() * qty), color, px2, ty, 0.75F, 1F);
        }

        // Confirm / cancel.
        int by = dy + 88;
        drawButton(g, dx + DLG_W / 2 - 44, by, 40, 16, "\u2714", canConfirm, mx, my, 0xFF55FF55);
        drawButton(g, dx + DLG_W / 2 + 4, by, 40, 16, "\u2718", true, mx, my, 0xFFFF5555);
        pose.popPose();
    }

    private void drawButton(GuiGraphics g, int x, int y, int w, int h, String label, boolean enabled, int mx, int my, int color) {
        boolean hov = enabled && hit(mx, my, x, y, w, h);
        g.fill(x, y, x + w, y + h, !enabled ? 0xFF3A3A3A : (hov ? 0xFF6A6A6A : 0xFF4A4A4A));
        g.renderOutline(x, y, w, h, enabled ? color : 0xFF555555);
        g.drawCenteredString(font, label, x + w / 2, y + (h - 8) / 2, enabled ? color : 0xFF777777);
    }

    /** Total cost-stack width at the given icon/text scales. */
    private int costWidth(String text, float iconScale, float textScale) {
        return Math.round(16 * iconScale) + 1 + (int) Math.ceil(font.width(text) * textScale);
    }

    /**
     * One cost stack — a (possibly down-scaled) item icon followed by its
     * count (e.g. gold coin + "2") after a 1px gap, the text vertically
     * centered on the icon. Returns the width consumed at these scales.
     */
    private int drawCost(GuiGraphics g, ItemStack icon, String text, int color, int x, int y,
                         float iconScale, float textScale) {
        int iconW = Math.round(16 * iconScale);
        var pose = g.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.scale(iconScale, iconScale, 1);
        g.renderItem(icon, 0, 0);
        pose.popPose();
        pose.pushPose();
        // This centers the text on the icon. Example: a 0.75 icon is 12px wide and tall, so text
        // at scale 1 is offset (12 - 8) / 2 + 0.5 = 2.5px.
        pose.translate(x + iconW + 1, y + (iconW - 8F * textScale) / 2F + 0.5F, 0);
        pose.scale(textScale, textScale, 1);
        g.drawString(font, text, 0, 0, color, false);
        pose.popPose();
        return costWidth(text, iconScale, textScale);
    }

    /** Compact count: "k" from a thousand, "M" from a million. */
    private static String shortNum(long n) {
        if (n >= 1_000_000) return millions(n);
        // This also truncates: 1_999 shows "1k".
        if (n >= 1_000) return (n / 1_000) + "k";
        return String.valueOf(n);
    }

    /** Exact below a million, ".1 precision" millions above. */
    private static String bigNum(long n) {
        return n >= 1_000_000 ? millions(n) : String.valueOf(n);
    }

    private static String millions(long n) {
        long tenths = n / 100_000;
        // This truncates and does not round. Example: 1_290_000 gives 12 tenths and shows "1.2M",
        // while 3_000_000 shows "3M".
        return tenths % 10 == 0 ? (tenths / 10) + "M" : (tenths / 10) + "." + (tenths % 10) + "M";
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        // The ranges are half-open, so neighbouring cells never both claim a shared edge pixel.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Kept empty because render() draws the whole frame itself and never calls super.render().
     */
    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // The dialog is modal: every button is swallowed, and only a left click is handled.
        if (dialogKey >= 0) {
            if (button == 0) dialogClick(mx, my);
            return true; // modal
        }
        if (button == 0) {
            int idx = cellAt(mx, my);
            if (idx >= 0) {
                Lot l = buyLot(idx);
                // A click on a sold-out cell is consumed but opens nothing.
                if (l != null && !l.soldOut()) openDialog(idx, false);
                return true;
            }
            int inv = invSlotAt(mx, my);
            if (inv >= 0) {
                TraderPrices.SellLine line = sellLineFor(minecraft.player.getInventory().items.get(inv));
                // The dialog key for a sale is the sell line's slot, which dialogLot() later
                // matches against sellList.
                if (line != null) openDialog(line.slot(), true);
                return true;
            }
        }
        // Right clicks and clicks outside the grid and inventory fall through to the vanilla
        // handling.
        return super.mouseClicked(mx, my, button);
    }

    private void openDialog(int key, boolean sell) {
        dialogKey = key;
        dialogSell = sell;
        qty = 1;
        qtyFieldFocused = false;
        qtyFieldText = "1";
        click();
    }

    private void dialogClick(double mx, double my) {
        Lot l = dialogLot();
        if (l == null) {
            dialogKey = -1;
            return;
        }
        int dx = dlgX(), dy = dlgY();
        int step = hasShiftDown() ? 10 : 1;
        int maxQ = Math.max(1, l.maxQty());
        int qy = dy + 48, by = dy + 88;

        // Focusing copies the current qty into the field and returns before any button in the row
        // can react.
        if (hit(mx, my, dx + 34, qy, 52, 16)) { // focus the quantity field
            qtyFieldFocused = true;
            qtyFieldText = String.valueOf(qty);
            return;
        }
        // The typed text is committed first, so -, + or max then act on the typed value.
        if (qtyFieldFocused) commitQtyField(maxQ); // clicking elsewhere seals the typed value

        if (hit(mx, my, dx + 16, qy, 16, 16)) {
            qty = Mth.clamp(qty - step, 1, maxQ);
            click();
        } else if (hit(mx, my, dx + 88, qy, 16, 16)) {
            qty = Mth.clamp(qty + step, 1, maxQ);
            click();
        } else if (hit(mx, my, dx + 110, qy, 50, 16)) {
            qty = maxQ;
            click();
        } else if (hit(mx, my, dx + DLG_W / 2 - 44, by, 40, 16)) {
            if (l.maxQty() >= 1) confirm();
        } else if (hit(mx, my, dx + DLG_W / 2 + 4, by, 40, 16)) {
            closeDialog();
        } else if (!hit(mx, my, dx, dy, DLG_W, DLG_H)) {
            closeDialog();
        }
    }

    /** Parses the typed quantity, clamps it, and returns to button mode. */
    private void commitQtyField(int maxQ) {
        qtyFieldFocused = false;
        try {
            int v = Integer.parseInt(qtyFieldText.trim());
            // The 4-character limit keeps parseInt from overflowing. Empty or unparsable text
            // throws and leaves qty unchanged.
            qty = Mth.clamp(v, 1, maxQ);
        } catch (NumberFormatException ignored) {
            // unparsable field -> keep the previous qty
        }
        qtyFieldText = String.valueOf(qty);
    }

    private void confirm() {
        Lot l = dialogLot();
        if (l == null || l.maxQty() < 1) {
            dialogKey = -1;
            return;
        }
        // A value still being typed is committed before sending. The clamp to 999 and maxQty is
        // repeated because holdings or stock may have changed since the last render.
        if (qtyFieldFocused) commitQtyField(Math.max(1, l.maxQty()));
        int q = Mth.clamp(qty, 1, Math.min(999, l.maxQty()));
        // The sell flag, quantity and dialog key are packed into the single int button id by
        // TraderMenu.encode.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId,
                TraderMenu.encode(dialogSell, q, dialogKey));
        click();
        dialogKey = -1;
        qtyFieldFocused = false;
    }

    private void closeDialog() {
        dialogKey = -1;
        qtyFieldFocused = false;
        qtyFieldText = "";
        click();
    }

    private void click() {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (dialogKey >= 0) {
            Lot l = dialogLot();
            // With no lot, maxQ falls back to 1 so a commit still clamps to a valid range.
            int maxQ = l == null ? 1 : Math.max(1, l.maxQty());
            if (qtyFieldFocused) {
                if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { // seal the typed quantity
                    commitQtyField(maxQ);
                    return true;
                }
                if (key == GLFW.GLFW_KEY_ESCAPE) { // cancel the edit, keep previous qty
                    qtyFieldFocused = false;
                    qtyFieldText = String.valueOf(qty);
                    return true;
                }
                if (key == GLFW.GLFW_KEY_BACKSPACE) {
                    if (!qtyFieldText.isEmpty()) qtyFieldText = qtyFieldText.substring(0, qtyFieldText.length() - 1);
                    return true;
                }
                if (key == GLFW.GLFW_KEY_DELETE) {
                    qtyFieldText = "";
                    return true;
                }
                // Every other key is consumed while typing, so digits and letters never reach the
                // vanilla hotkeys or close the screen.
                return true; // any other key must not reach the vanilla hotkeys
            }
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) confirm();
            else if (key == GLFW.GLFW_KEY_ESCAPE) closeDialog();
            // Escape here closes only the dialog, because super.keyPressed would close the whole
            // screen.
            return true; // keep WASD etc. away from the open dialog
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean charTyped(char c, int mods) {
        if (dialogKey >= 0 && qtyFieldFocused) {
            if (c >= '0' && c <= '9' && qtyFieldText.length() < QTY_FIELD_MAX_LEN) {
                // A lone "0" is replaced by the next digit. Typing into an empty field can still
                // produce a single "0", which commits as 1.
                if (qtyFieldText.equals("0")) qtyFieldText = ""; // no leading zeros
                qtyFieldText += c;
            }
            return true;
        }
        return super.charTyped(c, mods);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        if (dialogKey >= 0) {
            if (qtyFieldFocused) return true; // the field owns the wheel while being typed into
            Lot l = dialogLot();
            int maxQ = l == null ? 1 : Math.max(1, l.maxQty());
            int step = hasShiftDown() ? 10 : 1;
            // Math.signum makes one wheel notch equal one step (10 with Shift), whatever the
            // scroll delta's size.
            qty = Mth.clamp(qty + (int) Math.signum(scrollY) * step, 1, maxQ);
            return true;
        }
        // Scrolling up moves to earlier rows. The wheel is always consumed.
        scroll = Mth.clamp(scroll - (int) Math.signum(scrollY), 0, maxScroll());
        return true;
    }

    /** Which buy-grid cell (if any) the click at screen (mx, my) lands in. */
    private int cellAt(double mx, double my) {
        double lx = mx - leftPos - LIST_X, ly = my - topPos - LIST_Y;
        if (lx < 0 || lx >= GRID_W || ly < 0 || ly >= GRID_H) return -1;
        // The casts truncate toward zero, which is safe because lx and ly are already known to be
        // non-negative. Example: lx 80 and ly 40 at scroll 0 give (0 + 1) * 7 + 2 = 9.
        int idx = (scroll + (int) (ly / CELL_H)) * COLS + (int) (lx / CELL_W);
        return idx < total() ? idx : -1;
    }
}
