/*
 * Checks the per-profession Override handlers that rewrite villager trade tables. For each
 * profession the handler runs on a private five-level table seeded with one vanilla-like trade per
 * level. The result is compared entry by entry with the live VillagerTrades.TRADES table, so the
 * live table must hold exactly the handler's trades and nothing else. Two further tests sample
 * single listings: the cartographer's map, which must be centred near the villager, and the
 * librarian's enchanted book, whose level must stay in a range clamped by each enchantment's
 * maximum.
 */
package ru.zenrotix.economy_core.init.economy.replace_trades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.items.EcoItems;
import standin.ExampleHost;

class TradeTablesTest {
    /**
     * counts holds the number of listings levels 1 to 5 must have, space-separated, e.g. "4 5 4 4
     * 7" for the armorer.
     */
    private record Table(VillagerProfession profession, Consumer<VillagerTradesEvent> handler, String counts) {}

    private static final List<Table> TABLES = List.of(
            new Table(VillagerProfession.ARMORER, OverrideArmorer::onTrades, "4 5 4 4 7"),
            new Table(VillagerProfession.BUTCHER, OverrideButcher::onTrades, "3 3 3 3 2"),
            new Table(VillagerProfession.CARTOGRAPHER, OverrideCartographer::onTrades, "3 3 4 5 4"),
            new Table(VillagerProfession.CLERIC, OverrideCleric::onTrades, "3 3 3 3 4"),
            new Table(VillagerProfession.FARMER, OverrideFarmer::onTrades, "4 4 3 3 4"),
            new Table(VillagerProfession.FISHERMAN, OverrideFisherman::onTrades, "3 3 3 2 3"),
            new Table(VillagerProfession.FLETCHER, OverrideFletcher::onTrades, "4 3 3 3 3"),
            new Table(VillagerProfession.LEATHERWORKER, OverrideLeatherWorker::onTrades, "3 3 3 3 4"),
            new Table(VillagerProfession.LIBRARIAN, OverrideLibrarian::onTrades, "5 5 6 6 6"),
            new Table(VillagerProfession.MASON, OverrideMason::onTrades, "4 4 4 4 4"),
            new Table(VillagerProfession.SHEPHERD, OverrideShepherd::onTrades, "4 4 4 4 4"),
            new Table(VillagerProfession.TOOLSMITH, OverrideToolSmith::onTrades, "4 4 4 4 5"),
            new Table(VillagerProfession.WEAPONSMITH, OverrideWeaponSmith::onTrades, "1 1 2 1 2"));

    // Each offer of the cartographer's map makes a map of its own, so maps are compared without their id.
    private static boolean sameResult(ItemStack a, ItemStack b) {
        // Other results go through ItemStack.matches, which compares item, count and components.
        return a.is(Items.FILLED_MAP) ? b.is(Items.FILLED_MAP) && a.getCount() == b.getCount() : ItemStack.matches(a, b);
    }

    private static boolean same(MerchantOffer a, MerchantOffer b) {
        // Two offers count as the same when both costs, the result, max uses, xp and price
        // multiplier agree; uses and demand are not compared.
        return a.getItemCostA().equals(b.getItemCostA()) && a.getItemCostB().equals(b.getItemCostB())
                && sameResult(a.getResult(), b.getResult()) && a.getMaxUses() == b.getMaxUses()
                && a.getXp() == b.getXp() && a.getPriceMultiplier() == b.getPriceMultiplier();
    }

    @Test
    void eachProfessionsLiveTableHoldsExactlyItsOverrideTrades() {
        // One level-1 villager without a profession is passed to every listing's getOffer.
        Villager v = TestWorld.villager(ExampleHost.boot().level(), VillagerProfession.NONE, 1, 0, 0);
        for (Table t : TABLES) {
            // What the Override class alone lists, from a table holding one vanilla-like trade a level.
            Int2ObjectMap<List<VillagerTrades.ItemListing>> own = new Int2ObjectOpenHashMap<>();
            for (int l = 1; l <= 5; l++)
                own.put(l, new ArrayList<>(List.of(new BasicItemListing(new ItemStack(Items.EMERALD), new ItemStack(Items.STICK), 16, 2, 0.05F))));
            // The handler fills this private map, not the live table, so its output can be held
            // against what the game actually uses.
            t.handler().accept(new VillagerTradesEvent(own, t.profession()));
            String[] counts = t.counts().split(" ");
            for (int l = 1; l <= 5; l++) {
                VillagerTrades.ItemListing[] live = VillagerTrades.TRADES.get(t.profession()).get(l);
                String where = t.profession() + " level " + l;
                assertEquals(Integer.parseInt(counts[l - 1]), own.get(l).size(), where);
                assertEquals(own.get(l).size(), live.length, where);
                for (int i = 0; i < live.length; i++) {
                    // Each pair of listings gets a RandomSource with the same seed i, so random
                    // choices inside a listing line up and the two offers can be compared.
                    MerchantOffer got = live[i].getOffer(v, RandomSource.create(i));
                    assertTrue(same(own.get(l).get(i).getOffer(v, RandomSource.create(i)), got), where + " #" + i);
                    // Every offer's first cost must be gold coins or emeralds.
                    assertTrue(got.getItemCostA().item().value() == EcoItems.GOLD_COIN.get() || got.getItemCostA().item().value() == Items.EMERALD, where);
                }
            }
        }
    }

    @Test
    void cartographersMapShowsTheAreaAroundTheVillager() {
        ServerLevel level = ExampleHost.boot().level();
        // A level-5 cartographer placed at x=300, z=-40.
        Villager v = TestWorld.villager(level, VillagerProfession.CARTOGRAPHER, 5, 300, -40);
        // Cartographer level 5, second listing: 400 coins for a filled map.
        MerchantOffer o = VillagerTrades.TRADES.get(VillagerProfession.CARTOGRAPHER).get(5)[1].getOffer(v, RandomSource.create(0));
        assertEquals(new ItemCost(EcoItems.GOLD_COIN.get(), 400), o.getItemCostA());
        MapItemSavedData map = level.getMapData(o.getResult().get(DataComponents.MAP_ID));
        assertNotNull(map, "the map has map data");
        // A map at scale s spans 128 << s blocks, so its centre must lie within half of that, 64
        // << s, of the villager on each axis; at scale 0 that is 64 blocks.
        int half = 64 << map.scale;
        assertTrue(Math.abs(300 - map.centerX) <= half && Math.abs(-40 - map.centerZ) <= half, map.centerX + " " + map.centerZ);
    }

    @Test
    void enchantedBookIsFromTheTradeableTagWithinTheClampedRange() {
        Villager v = TestWorld.villager(ExampleHost.boot().level(), VillagerProfession.LIBRARIAN, 5, 0, 0);
        // Librarian level 5, last listing: 580 coins + 10 emeralds for a book of level 4..5.
        VillagerTrades.ItemListing book = VillagerTrades.TRADES.get(VillagerProfession.LIBRARIAN).get(5)[5];
        Set<Integer> maxes = new HashSet<>();
        // Forty seeds give enough draws to meet enchantments with several different maxima.
        for (int seed = 0; seed < 40; seed++) {
            MerchantOffer o = book.getOffer(v, RandomSource.create(seed));
            assertEquals(new ItemCost(Items.EMERALD, 10), o.getItemCostB().orElseThrow());
            assertTrue(o.getResult().is(Items.ENCHANTED_BOOK));
            ItemEnchantments stored = o.getResult().get(DataComponents.STORED_ENCHANTMENTS);
            // The book must store exactly one enchantment.
            assertEquals(1, stored.entrySet().size());
            Holder<Enchantment> e = stored.entrySet().iterator().next().getKey();
            int level = stored.getLevel(e), max = e.value().getMaxLevel();
            assertTrue(e.is(EnchantmentTags.TRADEABLE));
            maxes.add(max);
            // The range is 4 to 5: an enchantment whose maximum is below 4 must come out at its
            // maximum, e.g. max 3 gives level 3, and the rest at 4 up to min(5, max), so max 4
            // gives exactly 4.
            if (max < 4) assertEquals(max, level, "a range above the maximum gives the maximum");
            else assertTrue(level >= 4 && level <= Math.min(5, max), "level " + level);
        }
        // The sampled maxima must include 1, 3, 4 and 5, so both the clamped branch and the plain
        // range were actually reached.
        assertTrue(maxes.containsAll(List.of(1, 3, 4, 5)), "the clamped cases were reached: " + maxes);
    }
}
