/*
 * Tests the trader entity, which gathers offers from nearby villagers, keeps the cheapest in-stock
 * copy of each trade, adds buyback lots and prices them for the player. It checks that interacting
 * opens a TraderMenu listing the same offers on server and client, and that buying through it uses
 * up the chosen villager's offer. It also checks that reputation and Hero of the Village lower the
 * shown price without touching the villager, and that only one player trades at a time. Finally it
 * checks that home, tent and buyback survive save and load, and that offers refresh on the 200th
 * tick while mobs cannot target the trader.
 */
package ru.zenrotix.economy_core.init.entities.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.items.EcoItems;
import ru.zenrotix.economy_core.init.tride.TradePricing;
import ru.zenrotix.economy_core.init.tride.TraderMenu;
import standin.ExampleHost;

class EconomyTraderTest {
    /**
     * Builds an offer priced in gold coins only, with max 16 uses, 2 xp and multiplier 0.05; uses
     * and demand are passed in so stock and demand can be set per test.
     */
    static MerchantOffer offer(int coins, ItemStack result, int uses, int demand) {
        return new MerchantOffer(new ItemCost(EcoItems.GOLD_COIN.get(), coins), Optional.empty(), result, uses, 16, 2, 0.05F, demand);
    }

    /**
     * A level-1 farmer at (x, 0) whose own trades are replaced by exactly the given offers.
     */
    static Villager seller(ServerLevel level, double x, MerchantOffer... offers) {
        Villager v = TestWorld.villager(level, VillagerProfession.FARMER, 1, x, 0);
        v.getOffers().clear();
        v.getOffers().addAll(List.of(offers));
        return v;
    }

    /** "price item xuses/max" of each offer, as the menu shows it. */
    static List<String> shown(TraderMenu menu) {
        return menu.getOffers().stream().map(o -> TradePricing.countA(o) + " " + o.getResult() + " " + o.getUses() + "/" + o.getMaxUses()).toList();
    }

    @Test
    void rightClickOpensTheVillageOffersCheapestInStockCopyOnceThenBuyback() {
        ExampleHost.Game game = ExampleHost.boot();
        ServerLevel level = game.level();
        // The same bread trade: sold out at 70, in stock at 105 (demand 10), in stock at 70. Above 64, as
        // farmers' prices are, the full price must tell them apart.
        seller(level, 5, offer(70, new ItemStack(Items.BREAD, 6), 16, 0));
        seller(level, 4, offer(70, new ItemStack(Items.BREAD, 6), 0, 10), offer(20, new ItemStack(Items.APPLE), 0, 0));
        Villager cheap = seller(level, -4, offer(70, new ItemStack(Items.BREAD, 6), 0, 0));
        EconomyTrader trader = TestWorld.trader(level, 0, 0);
        trader.addBuyback(new ItemStack(Items.LEATHER), 13); // shipped rule: 6 leather for 12 coins
        // Seventy coins are enough for the bread at 70.
        game.player().getInventory().add(new ItemStack(EcoItems.GOLD_COIN.get(), 70));

        game.player().interactOn(trader, InteractionHand.MAIN_HAND);

        // The sold-out and the dearer bread copies are dropped, leaving one bread line at 70, then
        // the apple, then the buyback lot with 2 uses.
        List<String> expected = List.of("70 6 minecraft:bread 0/16", "20 1 minecraft:apple 0/16", "18 6 minecraft:leather 0/2");
        TraderMenu server = assertInstanceOf(TraderMenu.class, game.player().containerMenu);
        assertEquals(expected, shown(server));
        // The client player's menu must show the same strings, so the offers reach the client
        // unchanged.
        assertEquals(expected, shown(assertInstanceOf(TraderMenu.class, game.client().player.containerMenu)));
        server.clickMenuButton(game.player(), TraderMenu.encode(false, 1, 0));
        // The purchase must use up one stock of the cheap seller's bread, so a sale goes to the
        // villager whose copy the menu showed.
        assertEquals(1, cheap.getOffers().get(0).getUses());
    }

    @Test
    void pricesFollowThePlayersReputationAndHeroOfTheVillage() {
        ExampleHost.Game game = ExampleHost.boot();
        Villager v = seller(game.level(), 3, offer(30, new ItemStack(Items.BREAD), 0, 0));
        v.getGossips().add(game.player().getUUID(), GossipType.MAJOR_POSITIVE, 20); // reputation 100: 5 off at 0.05
        EconomyTrader trader = TestWorld.trader(game.level(), 0, 0);

        game.player().interactOn(trader, InteractionHand.MAIN_HAND);
        // 30 - 5 = 25.
        assertEquals(25, TradePricing.countA(trader.getOffers().get(0)));
        // Closing first lets the second interaction open a new menu with the prices worked out
        // again.
        game.player().closeContainer();
        game.player().addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 100, 1)); // 36.25 %: 10 more off
        game.player().interactOn(trader, InteractionHand.MAIN_HAND);
        assertEquals(15, TradePricing.countA(trader.getOffers().get(0)));
        // The villager's own offer stays at 30, so discounts touch only the trader's copies.
        assertEquals(30, TradePricing.countA(v.getOffers().get(0)));
    }

    @Test
    void oneTraderServesOnePlayerAtATime() {
        ExampleHost.Game game = ExampleHost.boot();
        EconomyTrader trader = TestWorld.trader(game.level(), 0, 0);
        // A second player who tries the same trader.
        ServerPlayer alex = new ServerPlayer(game.level(), "Alex");
        game.level().addFreshEntity(alex);

        game.player().interactOn(trader, InteractionHand.MAIN_HAND);
        alex.interactOn(trader, InteractionHand.MAIN_HAND);
        // While the first player trades, Alex's interaction opens nothing and his menu stays the
        // inventory menu.
        assertSame(alex.inventoryMenu, alex.containerMenu);
        // Key code 256 is Escape in GLFW; it closes the first player's screen and frees the
        // trader.
        game.client().screen.keyPressed(256, 0, 0);
        alex.interactOn(trader, InteractionHand.MAIN_HAND);
        assertInstanceOf(TraderMenu.class, alex.containerMenu);
    }

    @Test
    void homeTentAndBuybackSurviveSaveAndLoad() {
        ExampleHost.Game game = ExampleHost.boot();
        BlockPos bed = new BlockPos(10, 64, 10), tent = new BlockPos(-7, 64, 3);
        // A HOME point of interest at the bed position, which the trader is expected to take as
        // its restrict centre.
        game.level().getPoiManager().add(bed, BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(PoiTypes.HOME));
        EconomyTrader trader = TestWorld.trader(game.level(), 0, 0);
        trader.setTentPos(tent);
        trader.addBuyback(new ItemStack(Items.LEATHER), 13);
        // refreshNow builds the offers, buyback lot included, before the save.
        trader.refreshNow(game.player());
        CompoundTag saved = new CompoundTag();
        trader.addAdditionalSaveData(saved);

        // The second trader spawns far away at (500, 500), so a matching restrict centre and tent
        // can only come from the saved tag.
        EconomyTrader loaded = TestWorld.trader(game.level(), 500, 500);
        loaded.readAdditionalSaveData(saved);
        assertEquals(bed, loaded.getRestrictCenter());
        assertEquals(tent, loaded.getTentPos());
        loaded.refreshNow(game.player());
        MerchantOffer lot = loaded.getOffers().get(0);
        assertTrue(ItemStack.matches(new ItemStack(Items.LEATHER, 6), lot.getResult()));
        // The buyback lot comes back as 6 leather with 2 uses, as it was shown before saving.
        assertEquals(2, lot.getMaxUses());
    }

    @Test
    void refreshesEvery200TicksAndNoMobCanTargetIt() {
        ExampleHost.Game game = ExampleHost.boot();
        EconomyTrader trader = TestWorld.trader(game.level(), 0, 0);
        Villager v = seller(game.level(), 3, offer(30, new ItemStack(Items.BREAD), 0, 0));
        // After 199 ticks no refresh has happened yet; the 200th tick brings in the villager's
        // bread offer.
        TestWorld.tick(game.level(), 199);
        assertTrue(trader.getOffers().isEmpty());
        TestWorld.tick(game.level(), 1);
        assertEquals(1, trader.getOffers().size());

        // setTarget on the trader is refused, while the same villager can still target the player,
        // so the refusal holds for the trader only.
        v.setTarget(trader);
        assertNull(v.getTarget());
        v.setTarget(game.player());
        assertSame(game.player(), v.getTarget());
    }
}
