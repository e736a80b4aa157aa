/*
 * Tests the trader menu, which offers a nearby villager's trades. It takes payment from the
 * player's inventory first and then from the bank account, and also buys the player's items. Each
 * test opens the menu by having the player interact with the trader. It then presses a menu button
 * whose id TraderMenu.encode packs from a sell flag, a quantity and an index. Afterwards it checks
 * inventory, balance, offer uses and experience orbs, on both the server and client menus. After
 * each test the shipped price rules are reloaded, because the selling test replaces them with its
 * own.
 */
package ru.zenrotix.economy_core.init.tride;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.AABB;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.economy.EconomyBank;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;
import ru.zenrotix.economy_core.init.items.EcoItems;
import standin.ExampleHost;

class TraderMenuTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own booted game, farmer and
     * trader from these initialisers.
     */
    final ExampleHost.Game game = ExampleHost.boot();
    final ServerPlayer player = game.player();
    final Minecraft mc = game.client();
    final Item coin = EcoItems.GOLD_COIN.get();
    final Villager farmer = TestWorld.villager(game.level(), VillagerProfession.FARMER, 1, 3, 0);
    final EconomyTrader trader = TestWorld.trader(game.level(), 0, 0);

    /** A farmer selling 6 bread for 30 coins and a book, and a trader the player stands at with that menu open. */
    void openTrader() {
        farmer.getOffers().clear();
        // Offer: 30 coins plus 1 book for 6 bread, at most 16 uses, 2 experience, price multiplier
        // 0.05.
        farmer.getOffers().add(new MerchantOffer(new ItemCost(coin, 30), Optional.of(new ItemCost(Items.BOOK, 1)), new ItemStack(Items.BREAD, 6), 16, 2, 0.05F));
        player.setPos(1, 64, 0);
        // Interacting with the trader opens its menu, which lists the farmer's offer at index 0.
        player.interactOn(trader, InteractionHand.MAIN_HAND);
    }

    void click(boolean sell, int qty, int index) {
        // The click goes through the client game mode with the open container's id, as a button
        // press in the screen would.
        mc.gameMode.handleInventoryButtonClick(mc.player.containerMenu.containerId, TraderMenu.encode(sell, qty, index));
    }

    List<ExperienceOrb> orbs(double x) {
        // Orbs within one block of x on the x and z axes and between y 63 and 66; the predicate
        // accepts every orb.
        return game.level().getEntitiesOfClass(ExperienceOrb.class, new AABB(x - 1, 63, -1, x + 1, 66, 1), o -> true);
    }

    @AfterEach
    void restoreShippedPrices() {
        // Reloads the rules from the shipped data files, undoing the TraderPrices.load done by the
        // selling test.
        new TraderPriceLoader().reload(ExampleHost::dataFiles);
    }

    @Test
    void buyingPaysInventoryThenAccountAndHandsOverTheGoods() {
        player.getInventory().items.set(0, new ItemStack(coin, 20));
        player.getInventory().items.set(1, new ItemStack(Items.BOOK));
        // 20 coins in slot 0 and 50 on account, 70 in all against a price of 30.
        EconomyBank.credit(player, coin, 50);
        openTrader();

        // Buy once from offer 0.
        click(false, 1, 0);

        // The 20 coins in the inventory go first and the other 10 come from the account: 50 - 10 =
        // 40.
        assertEquals(0, EconomyBank.inInventory(player, coin));
        assertEquals(40, EconomyBank.balance(player, coin));
        assertEquals(0, EconomyBank.inInventory(player, Items.BOOK));
        assertEquals(6, EconomyBank.inInventory(player, Items.BREAD));
        assertEquals(1, farmer.getOffers().get(0).getUses());
        // The orb appears at the trader's x of 0, and none near x 3.
        assertTrue(orbs(3).isEmpty());
        assertTrue(orbs(0).get(0).getValue() > 0);
        // The client's menu shows the use too, so offer state reaches it after the trade.
        assertEquals(1, ((TraderMenu) mc.player.containerMenu).getOffers().get(0).getUses());
    }

    @Test
    void aPurchaseThatCannotGoThroughTakesAndGivesNothing() {
        EconomyBank.credit(player, coin, 50);
        openTrader();
        // The server menu is called directly here so its boolean result can be checked.
        TraderMenu server = (TraderMenu) player.containerMenu;

        // With no book for the second cost the purchase is refused.
        assertFalse(server.clickMenuButton(player, TraderMenu.encode(false, 1, 0)));
        player.getInventory().add(new ItemStack(Items.BOOK));
        // Id 0 is refused as well, even though a book is now in the inventory.
        assertFalse(server.clickMenuButton(player, 0));
        // The client menu returns false as well.
        assertFalse(mc.player.containerMenu.clickMenuButton(mc.player, TraderMenu.encode(false, 1, 0)));

        // Balance still 50, the book kept, no bread and zero uses: nothing moved.
        assertEquals(50, EconomyBank.balance(player, coin));
        assertEquals(1, EconomyBank.inInventory(player, Items.BOOK));
        assertEquals(0, EconomyBank.inInventory(player, Items.BREAD));
        assertEquals(0, farmer.getOffers().get(0).getUses());
    }

    @Test
    void goodsThatDoNotFitAreDropped() {
        // All 36 main slots hold 64 dirt, then slot 0 becomes 2 books. Paying one book leaves one,
        // so no slot is free for the bread.
        for (int i = 0; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.DIRT, 64));
        player.getInventory().items.set(0, new ItemStack(Items.BOOK, 2));
        EconomyBank.credit(player, coin, 30);
        openTrader();

        click(false, 1, 0);

        // The 6 bread appear as an item entity within 5 blocks of the origin.
        List<ItemEntity> dropped = game.level().getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5), e -> true);
        assertTrue(ItemStack.matches(new ItemStack(Items.BREAD, 6), dropped.get(0).getItem()));
    }

    @Test
    void sellingTakesWholeBatchesPaysTheRuleCurrencyAndOffersThemBack() {
        // One rule: a batch of 4 leather sells for 5, paid in gold coins.
        TraderPrices.load(List.of("{\"item\": \"minecraft:leather\", \"count\": 4, \"emeralds\": 5, \"currency\": \"economy_core:gold_coin\"}"));
        player.getInventory().items.set(3, new ItemStack(Items.LEATHER, 6));
        player.getInventory().items.set(7, new ItemStack(Items.LEATHER, 4));
        openTrader();

        // Asks for 5 batches of the item in slot 3. The 10 leather across slots 3 and 7 hold only
        // 2 batches of 4, so 8 are taken and 2 remain.
        click(true, 5, 3);

        assertEquals(2, EconomyBank.inInventory(player, Items.LEATHER));
        // Two batches at 5 coins credit 10 to the account.
        assertEquals(10, EconomyBank.balance(player, coin));
        assertEquals(4, orbs(0).get(0).getValue());
        for (TraderMenu menu : List.of((TraderMenu) player.containerMenu, (TraderMenu) mc.player.containerMenu)) {
            // The sold leather comes back as offer 1 in both menus. It sells 4 leather, costs 8 in
            // its first cost as TradePricing.countA reads it, and allows 2 uses, one per batch
            // sold.
            MerchantOffer lot = menu.getOffers().get(1);
            assertEquals(8, TradePricing.countA(lot));
            assertTrue(ItemStack.matches(new ItemStack(Items.LEATHER, 4), lot.getResult()));
            assertEquals(2, lot.getMaxUses());
        }
    }
}
