/*
 * Drives the trader screen with mouse, wheel and key input on a 480 by 270 client and reads back
 * each drawn frame. render turns every drawn text or item into a string such as 1
 * minecraft:book@117,39, so layout is checked by exact strings. Each test fills a librarian with
 * emerald-priced offers and opens a trader over it. It then buys through the offer grid and the
 * quantity dialog, or sells by clicking inventory slots. Items, emerald and coin totals, and offer
 * uses are checked afterwards.
 */
package ru.zenrotix.economy_core.init.tride;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.economy.EconomyAttachments;
import ru.zenrotix.economy_core.init.economy.EconomyBank;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;
import ru.zenrotix.economy_core.init.items.EcoItems;
import standin.ExampleHost;

class TraderScreenTest {
    // The 280x242 frame sits at (100, 14) on the 480x270 screen; the dialog at (152, 80).
    static final int[] CELL0 = {126, 54}, PLUS = {248, 136}, MINUS = {176, 136}, FIELD = {212, 136}, MAX = {287, 136}, OK = {216, 176};

    ExampleHost.Game game = ExampleHost.boot();
    ServerPlayer p = game.player();
    Minecraft mc = game.client();
    Villager villager = TestWorld.villager(game.level(), VillagerProfession.LIBRARIAN, 1, 3, 0);

    static MerchantOffer offer(int price, Optional<ItemCost> costB, ItemStack result, int stock) {
        // Cost A is price emeralds; uses start at 0, stock is the maximum uses, 1 experience,
        // multiplier 0.05, demand 0.
        return new MerchantOffer(new ItemCost(Items.EMERALD, price), costB, result, 0, stock, 1, 0.05F, 0);
    }

    /** Opens the trader over the villager selling {@code offers}; the player holds {@code emeralds}. */
    EconomyTrader open(int emeralds, MerchantOffer... offers) {
        villager.getOffers().clear();
        villager.getOffers().addAll(List.of(offers));
        EconomyTrader trader = TestWorld.trader(game.level(), 1, 1);
        // Sets slot 0 outright so the held emerald count is exact.
        p.getInventory().items.set(0, new ItemStack(Items.EMERALD, emeralds));
        p.setPos(0, 64, 0); // within reach of the trader
        p.interactOn(trader, InteractionHand.MAIN_HAND);
        return trader;
    }

    List<String> render(int mx, int my) {
        // A new GuiGraphics per call so the drawn list holds only this frame.
        GuiGraphics g = new GuiGraphics(480, 270);
        mc.screen.render(g, mx, my, 0);
        // Items are written as count and id, texts as they are, each followed by @x,y.
        return g.drawn.stream().map(d -> (d.item().isEmpty() ? d.text() : d.item().toString()) + "@" + d.x() + "," + d.y()).toList();
    }

    void click(int[] at) { mc.screen.mouseClicked(at[0], at[1], 0); }

    void type(String text) {
        click(FIELD);
        // Key 259 is GLFW backspace and 257 is Enter: the field is focused and cleared, then
        // filled one character at a time and committed.
        mc.screen.keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) mc.screen.charTyped(c, 0);
        mc.screen.keyPressed(257, 0, 0);
    }

    /** The quantity shown in the open dialog's field. */
    String qty() {
        // The quantity is the first text made only of digits drawn at y 132.
        return render(0, 0).stream().filter(s -> s.matches("\\d+@\\d+,132"))
                .findFirst().orElseThrow().split("@")[0];
    }

    @Test
    void buyAndSellThroughTheScreen() {
        p.getInventory().items.set(5, new ItemStack(Items.WHEAT, 45));
        // 2 emeralds and 7 coins on account; the header shows the 10 held plus 2, that is 12.
        p.setData(EconomyAttachments.BALANCE.get(), 2);
        p.setData(EconomyAttachments.COIN_BALANCE.get(), 7);
        EconomyTrader trader = open(10, offer(3, Optional.empty(), new ItemStack(Items.BOOK), 3));
        TraderScreen screen = assertInstanceOf(TraderScreen.class, mc.screen);

        List<String> drawn = render(0, 0);
        assertTrue(drawn.containsAll(List.of("Trader@108,19", "12@360,21", "7@326,21", // title, emerald and coin balances
                "1 minecraft:book@117,39", "3 minecraft:emerald@118,60", "3@127,61", // offer cell: item, price
                "Inventory@108,150", "10 minecraft:emerald@160,217", "45 minecraft:wheat@250,217")), drawn.toString());
        // Hovering the first cell draws a tooltip with a Price line.
        assertTrue(render(CELL0[0], CELL0[1]).contains("Price@144,94"), "offer tooltip");

        click(CELL0);
        assertTrue(render(0, 0).contains("Confirm Purchase@192,86"));
        // Plus takes the quantity from 1 to 2; a wheel notch down brings it back to 1.
        click(PLUS);
        assertEquals("2", qty());
        mc.screen.mouseScrolled(0, 0, 0, -1);
        assertEquals("1", qty());
        click(MAX);
        assertEquals("3", qty()); // the stock, though 12 emeralds pay for 4
        // A notch up at the stock limit leaves 3.
        mc.screen.mouseScrolled(0, 0, 0, 1);
        assertEquals("3", qty());
        // Typing replaces the field's value with 2.
        type("2");
        assertEquals("2", qty());
        click(OK);

        // Two books at 3 emeralds: 12 - 6 = 6 left across the inventory and account.
        assertEquals(2, EconomyBank.inInventory(p, Items.BOOK));
        assertEquals(6, EconomyBank.total(p, Items.EMERALD));
        // The villager's offer and the screen's menu copy both count 2 uses, and OK closed the
        // dialog.
        assertEquals(2, villager.getOffers().get(0).getUses());
        assertEquals(2, screen.getMenu().getOffers().get(0).getUses());
        assertFalse(render(0, 0).contains("Confirm Purchase@192,86"));

        click(CELL0);
        mc.screen.keyPressed(257, 0, 0); // Enter confirms one more: the last in stock
        // After the third book the balance reads 6 - 3 = 3, and the cell shows a cross where its
        // price was.
        drawn = render(0, 0);
        assertTrue(drawn.containsAll(List.of("3@366,21", "✘@122,60")), drawn.toString()); // new balance, sold out
        click(CELL0);
        assertFalse(render(0, 0).contains("Confirm Purchase@192,86"), "a sold-out cell opens nothing");

        mc.screen.mouseClicked(258, 225, 0); // the wheat slot
        // Clicking a sellable inventory slot opens the sale dialog instead of the purchase dialog.
        assertTrue(render(0, 0).contains("Confirm Sale@204,86"));
        click(MAX);
        assertEquals("2", qty()); // 45 wheat make 2 batches of 20
        click(OK);
        // Two batches of 20 leave 5 wheat; coins go from 7 to 27, 10 per batch.
        assertEquals(5, EconomyBank.inInventory(p, Items.WHEAT));
        assertEquals(27, EconomyBank.total(p, EcoItems.GOLD_COIN.get()));

        mc.screen.mouseClicked(258, 225, 0);
        mc.screen.keyPressed(256, 0, 0); // Esc closes the dialog, then the screen
        // The first Esc leaves the screen open and the trader still trading with the player; the
        // second closes the screen and releases the trader.
        assertSame(screen, mc.screen);
        assertFalse(render(0, 0).contains("Confirm Sale@204,86"));
        assertEquals(p, trader.getTradingPlayer());
        mc.screen.keyPressed(256, 0, 0);
        assertNull(mc.screen);
        assertNull(trader.getTradingPlayer());
    }

    @Test
    void quantityStaysWithinWhatThePlayerCanPay() {
        p.getInventory().items.set(1, new ItemStack(Items.BOOK, 13));
        // Bookshelf for 2 emeralds plus 1 book, stock 16; the player holds 30 emeralds and 13
        // books.
        open(30, offer(2, Optional.of(new ItemCost(Items.BOOK, 1)), new ItemStack(Items.BOOKSHELF), 16));
        mc.screen.mouseClicked(168, 225, 0); // emeralds are never sold
        mc.screen.mouseClicked(186, 225, 0); // nor are books
        assertFalse(render(0, 0).stream().anyMatch(s -> s.startsWith("Confirm")));

        click(CELL0);
        // With shift held, plus and minus move by 10: 1 to 11, then 21 capped to 13, then 13 - 10
        // = 3.
        p.setShiftKeyDown(true);
        click(PLUS);
        assertEquals("11", qty());
        click(PLUS);
        assertEquals("13", qty()); // 13 books for cost B, though 30 emeralds pay for 15
        click(MINUS);
        assertEquals("3", qty());
        p.setShiftKeyDown(false);
        // 999 is cut down to 13, the number the books allow.
        type("999");
        assertEquals("13", qty());
        click(FIELD);
        // A digit typed and then dropped with Esc leaves the committed 13.
        mc.screen.charTyped('5', 0);
        mc.screen.keyPressed(256, 0, 0); // Esc drops the edit only
        assertEquals("13", qty());
        // 13 bookshelves cost 26 emeralds: 30 - 26 = 4.
        click(OK);
        assertEquals(13, EconomyBank.inInventory(p, Items.BOOKSHELF));
        assertEquals(4, EconomyBank.total(p, Items.EMERALD));

        click(CELL0); // in stock but unpaid: the dialog opens, confirming buys nothing
        assertTrue(render(0, 0).contains("Confirm Purchase@192,86"));
        // With no books left, neither OK nor Enter buys anything: uses stay 13 and emeralds 4.
        click(OK);
        mc.screen.keyPressed(257, 0, 0);
        assertEquals(13, villager.getOffers().get(0).getUses());
        assertEquals(4, EconomyBank.total(p, Items.EMERALD));
    }

    @Test
    void theWheelScrollsTheGridByRows() {
        // Offer i sells i + 1 books for 1 emerald, stock 5.
        MerchantOffer[] offers = new MerchantOffer[22];
        for (int i = 0; i < 22; i++) offers[i] = offer(1, Optional.empty(), new ItemStack(Items.BOOK, i + 1), 5);
        open(10, offers);
        // After one notch the first cell holds offer index 7 and offer index 21 starts the third
        // row shown. So rows hold 7 offers, 22 offers fill 4 rows and 3 are shown.
        mc.screen.mouseScrolled(0, 0, 0, -1);
        mc.screen.mouseScrolled(0, 0, 0, -1); // one row of 22 offers is hidden: the second notch stays
        List<String> drawn = render(0, 0);
        assertTrue(drawn.contains("8 minecraft:book@117,39") && drawn.contains("22 minecraft:book@117,111"), drawn.toString());
        click(CELL0);
        click(OK);
        // The first cell now buys offer index 7, the 8-book offer, once.
        assertEquals(8, EconomyBank.inInventory(p, Items.BOOK));
        assertEquals(1, villager.getOffers().get(7).getUses());
    }
}
