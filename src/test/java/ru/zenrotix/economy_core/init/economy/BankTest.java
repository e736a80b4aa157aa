/*
 * Tests the bank that keeps emeralds and gold coins on player data. A shift-right-click with
 * currency in hand deposits it, and a shift-right-click with an empty hand on the client sends a
 * withdraw packet that moves account funds into the server player's inventory. A HUD layer draws
 * inventory-plus-account totals. Emeralds live in the BALANCE attachment and coins in
 * COIN_BALANCE, and both are read back through EconomyBank.balance and inInventory.
 */
package ru.zenrotix.economy_core.init.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.zenrotix.economy_core.EconomyCore;
import ru.zenrotix.economy_core.init.items.EcoItems;
import standin.ExampleHost;

class BankTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Right-click in the air with the main hand; onBlock does the same against the block at the
     * origin, so a deposit can be checked for both event kinds.
     */
    private static PlayerInteractEvent.RightClickItem inAir(Player p) { return new PlayerInteractEvent.RightClickItem(p, MAIN); }

    private static PlayerInteractEvent.RightClickBlock onBlock(Player p) { return new PlayerInteractEvent.RightClickBlock(p, MAIN, BlockPos.ZERO); }

    private static Item coin() { return EcoItems.GOLD_COIN.get(); }

    /**
     * Renders only the emerald_hud layer into a 480 by 270 canvas and flattens each drawn entry to
     * "text|item@x,y", so one list comparison checks both texts and icon positions; text entries
     * carry AIR as their item.
     */
    private static List<String> hud(Minecraft mc) {
        GuiGraphics g = new GuiGraphics(480, 270);
        mc.guiLayers.get(ResourceLocation.fromNamespaceAndPath(EconomyCore.MODID, "emerald_hud")).render(g, DeltaTracker.ZERO);
        return g.drawn.stream().map(d -> d.text() + "|" + d.item().getItem() + "@" + d.x() + "," + d.y()).toList();
    }

    @Test
    void shiftRightClickDepositsTheHeldCurrencyIntoItsAccount() {
        ExampleHost.Game game = ExampleHost.boot();
        Player p = game.player();
        p.setShiftKeyDown(true);

        p.setItemInHand(MAIN, new ItemStack(Items.EMERALD, 64));
        // A deposit in the air cancels the event with SUCCESS, and the whole stack of 64 leaves
        // the hand and lands in the emerald account.
        var air = NeoForge.EVENT_BUS.post(inAir(p));
        assertTrue(air.isCanceled());
        assertEquals(InteractionResult.SUCCESS, air.getCancellationResult());
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals(64, EconomyBank.balance(p, Items.EMERALD));

        p.setItemInHand(MAIN, new ItemStack(coin(), 10));
        // Against a block the coins go to the coin account while the emerald balance stays at 64,
        // so each currency keeps its own account.
        var block = NeoForge.EVENT_BUS.post(onBlock(p));
        assertTrue(block.isCanceled());
        assertEquals(InteractionResult.SUCCESS, block.getCancellationResult());
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals(10, EconomyBank.balance(p, coin()));
        assertEquals(64, EconomyBank.balance(p, Items.EMERALD));
        // The action bar holds only the message of the last deposit.
        assertEquals("Deposited 10 Gold Coin", p.overlayMessage.getString());
    }

    @Test
    void shiftRightClickWithEmptyHandsWithdrawsThroughThePacket() {
        ExampleHost.Game game = ExampleHost.boot();
        Player server = game.player();
        // The balances are set on the server-side player, but the click is posted for the client
        // player, so the withdrawal has to travel as a packet to take effect on the server.
        server.setData(EconomyAttachments.BALANCE.get(), 100);
        server.setData(EconomyAttachments.COIN_BALANCE.get(), 5);
        Player client = game.client().player;
        client.setShiftKeyDown(true);

        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(client, MAIN));

        // Both currencies come out in full because the empty inventory has room for 100 emeralds
        // and 5 coins; the message names the coins, which are withdrawn after the emeralds.
        assertEquals(100, EconomyBank.inInventory(server, Items.EMERALD));
        assertEquals(5, EconomyBank.inInventory(server, coin()));
        assertEquals(0, EconomyBank.balance(server, Items.EMERALD));
        assertEquals(0, EconomyBank.balance(server, coin()));
        assertEquals("Withdrew 5 Gold Coin", server.overlayMessage.getString());
    }

    @Test
    void hudDrawsInventoryPlusAccountTotalsBottomRight() {
        ExampleHost.Game game = ExampleHost.boot();
        Player p = game.player();
        // Inventory 10 plus account 90 gives the 100 emeralds shown, and inventory 3 plus account
        // 4 gives the 7 coins shown.
        p.getInventory().add(new ItemStack(Items.EMERALD, 10));
        p.getInventory().add(new ItemStack(coin(), 3));
        p.setData(EconomyAttachments.BALANCE.get(), 90);
        // Rows stack upward from the bottom edge: emeralds at icon y 248, coins 20 px higher at
        // 228, each number drawn 4 px lower than its icon and starting 18 px right of it, e.g. 438
        // + 18 = 456.
        p.setData(EconomyAttachments.COIN_BALANCE.get(), 4);

        // "100" is 18 px wide: icon at 480 - 6 - 18 - 18; "7" is 6 px wide: icon at 480 - 6 - 6 - 18.
        assertEquals(List.of(
                "|" + Items.EMERALD + "@438,248", "100|" + Items.AIR + "@456,252",
                "|" + coin() + "@450,228", "7|" + Items.AIR + "@468,232"), hud(game.client()));
    }

    @Test
    void depositTakesOnlyTheAccountsHeadroom() {
        Player p = ExampleHost.boot().player();
        p.setShiftKeyDown(true);
        // The balance sits 10 below Integer.MAX_VALUE, so only 10 of the 64 emeralds fit; the
        // deposit must stop at the cap and not overflow, which leaves 54 in hand.
        p.setData(EconomyAttachments.BALANCE.get(), Integer.MAX_VALUE - 10);
        p.setItemInHand(MAIN, new ItemStack(Items.EMERALD, 64));

        NeoForge.EVENT_BUS.post(inAir(p));

        assertEquals(Integer.MAX_VALUE, EconomyBank.balance(p, Items.EMERALD));
        assertEquals(54, p.getMainHandItem().getCount());
    }

    @Test
    void noDepositWithoutShiftOnTheClientOrForOtherItems() {
        // Every check runs once for a click in the air and once for a click on a block, with a
        // fresh boot for each kind.
        List<Function<Player, ? extends PlayerInteractEvent>> clicks = List.of(BankTest::inAir, BankTest::onBlock);
        for (var click : clicks) {
            ExampleHost.Game game = ExampleHost.boot();
            Player p = game.player();
            p.setItemInHand(MAIN, new ItemStack(Items.EMERALD, 64));
            assertUnchanged(NeoForge.EVENT_BUS.post(click.apply(p)), p, 64);

            p.setShiftKeyDown(true);
            // The event posted for the client player must not deposit, even with shift held on the
            // server player; only the server-side event may move currency.
            assertUnchanged(NeoForge.EVENT_BUS.post(click.apply(game.client().player)), p, 64);

            p.setItemInHand(MAIN, new ItemStack(Items.STICK, 16));
            // A stick isn't currency, so a shift-click with it leaves the stack of 16 and both
            // accounts untouched.
            assertUnchanged(NeoForge.EVENT_BUS.post(click.apply(p)), p, 16);
        }
    }

    private static void assertUnchanged(PlayerInteractEvent e, Player p, int inHand) {
        // The cast is needed because the base event type does not expose isCanceled; both click
        // kinds passed in here implement it.
        assertFalse(((net.neoforged.bus.api.ICancellableEvent) e).isCanceled());
        assertEquals(inHand, p.getMainHandItem().getCount());
        assertEquals(0, EconomyBank.balance(p, Items.EMERALD));
        assertEquals(0, EconomyBank.balance(p, coin()));
    }

    @Test
    void withdrawFillsOnlyTheFreeRoomAndLeavesTheRestOnAccount() {
        ExampleHost.Game game = ExampleHost.boot();
        Player p = game.player();
        // Sticks fill slots 2 to 35 (slot 2 is overwritten next), leaving slot 0 empty and slot 1
        // for emeralds, so the free room is known exactly.
        for (int i = 2; i < 36; i++) p.getInventory().items.set(i, new ItemStack(Items.STICK, 1));
        p.getInventory().items.set(1, new ItemStack(Items.EMERALD, 60));
        ItemStack enchanted = new ItemStack(Items.EMERALD, 10);
        // Enchanting makes this stack differ from plain emeralds, so the withdrawal must not top
        // it up even though it holds only 10 of 64.
        enchanted.enchant(p.level().registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.UNBREAKING), 1);
        p.getInventory().items.set(2, enchanted);
        p.setData(EconomyAttachments.BALANCE.get(), 100);
        p.setData(EconomyAttachments.COIN_BALANCE.get(), 10);
        p.setShiftKeyDown(true);

        // The client player's empty-hand click sends the withdraw packet, as in the earlier
        // withdrawal test.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(game.client().player, MAIN));

        // Room for emeralds: 4 on the plain partial stack + 64 in slot 0 (the enchanted stack takes none);
        // emeralds go first, so coins find none.
        assertEquals(138, EconomyBank.inInventory(p, Items.EMERALD));
        // 138 = 60 + 10 enchanted + 68 withdrawn, and 100 - 68 = 32 stays on the account.
        assertEquals(32, EconomyBank.balance(p, Items.EMERALD));
        assertEquals(0, EconomyBank.inInventory(p, coin()));
        assertEquals(10, EconomyBank.balance(p, coin()));
    }

    @Test
    void hudDrawsNothingWithNoPlayerOrHiddenGui() {
        Minecraft mc = ExampleHost.boot().client();
        // hideGui is reset in finally, so a failing assertion does not leave the client options
        // changed for the step below.
        mc.options.hideGui = true;
        try {
            assertEquals(List.of(), hud(mc));
        } finally {
            mc.options.hideGui = false;
        }
        // With no client player the layer must also draw nothing rather than fail.
        mc.player = null;
        assertEquals(List.of(), hud(mc));
    }
}
