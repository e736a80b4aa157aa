/*
 * Tests the price rules that set what the trader pays for an item. Rules come either from
 * trader_prices JSON files read by TraderPriceLoader, or from JSON strings handed to
 * TraderPrices.load. TraderPrices.quote then returns the matching Quote, or null. The tests cover
 * load order and the sync to the client, rule choice by priority and specificity, deny rules,
 * enchantment and durability pricing, and skipping bad entries. The rules stay in TraderPrices
 * between tests, so each test ends by reloading the shipped files.
 */
package ru.zenrotix.economy_core.init.tride;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

import ru.zenrotix.economy_core.init.items.EcoItems;
import standin.ExampleHost;

class TraderPricesTest {
    final ExampleHost.Game game = ExampleHost.boot();

    /** The trader_prices files of a data pack, given as file name and JSON text. */
    static ResourceManager pack(String... nameThenJson) {
        // Keys are test:trader_prices/<name>.json in argument order; each Resource opens a fresh
        // reader over its JSON text.
        Map<ResourceLocation, Resource> files = new LinkedHashMap<>();
        for (int i = 0; i < nameThenJson.length; i += 2) {
            String json = nameThenJson[i + 1];
            files.put(ResourceLocation.fromNamespaceAndPath("test", "trader_prices/" + nameThenJson[i] + ".json"),
                    () -> new BufferedReader(new StringReader(json)));
        }
        // The manager ignores the path and filter and returns every file, so the loader reads
        // exactly these.
        return (path, filter) -> files;
    }

    /**
     * Joins the given rule objects into a file body with an entries array.
     */
    static String rules(String... entries) { return "{\"entries\": [" + String.join(", ", entries) + "]}"; }

    /**
     * Turns a missing quote into -1 so the assertions can compare plain ints.
     */
    static int price(ItemStack s) {
        TraderPrices.Quote q = TraderPrices.quote(s);
        return q == null ? -1 : q.amount();
    }

    @AfterEach
    void restoreShippedPrices() {
        new TraderPriceLoader().reload(ExampleHost::dataFiles);
    }

    @Test
    void rulesLoadFromDataPackFilesInIdOrderAndReachTheClient() {
        // File b is passed first and a second, but the quote below comes from a's rule, in line
        // with loading by id.
        new TraderPriceLoader().reload(pack(
                "b", rules("{\"item\": \"minecraft:wheat\", \"emeralds\": 2}"),
                "a", rules("{\"item\": \"minecraft:wheat\", \"count\": 3, \"emeralds\": 1, \"currency\": \"economy_core:gold_coin\"}")));

        // The quote carries a's count 3, 1 emerald and the gold coin currency, not b's price of 2.
        assertEquals(new TraderPrices.Quote(3, 1, 1, EcoItems.GOLD_COIN.get()), TraderPrices.quote(new ItemStack(Items.WHEAT)));
        // raw() holds the loaded rule texts; the first one names gold_coin, so it is file a's
        // rule.
        List<String> server = TraderPrices.raw();
        assertTrue(server.get(0).contains("gold_coin"));
        // Posting the datapack sync event sends the rule texts to the player, and the client side
        // loads them again.
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(game.level().players(), game.player()));
        // Both halves share one table here: the client's load replaces it with the list it decoded.
        assertNotSame(server, TraderPrices.raw());
        assertEquals(server, TraderPrices.raw());
    }

    @Test
    void priorityThenSpecificityPicksTheRuleAndDenyHidesTheRest() {
        // Seven rules: a catch-all, a wool tag, white wool, potion with and without a potion type,
        // stick at priority -1, and a deny for wheat.
        TraderPrices.load(List.of(
                "{\"all\": true, \"emeralds\": 1}",
                "{\"tag\": \"minecraft:wool\", \"emeralds\": 2}",
                "{\"item\": \"minecraft:white_wool\", \"emeralds\": 3}",
                "{\"item\": \"minecraft:potion\", \"emeralds\": 5}",
                "{\"item\": \"minecraft:potion\", \"potion\": \"minecraft:healing\", \"emeralds\": 4}",
                "{\"item\": \"minecraft:stick\", \"emeralds\": 9, \"priority\": -1}",
                "{\"item\": \"minecraft:wheat\", \"deny\": true}"));
        ItemStack healing = new ItemStack(Items.POTION), swiftness = new ItemStack(Items.POTION);
        healing.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.HEALING));
        swiftness.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SWIFTNESS));

        // Healing matches the rule that also names its potion, 4; swiftness matches only the plain
        // potion rule, 5.
        assertEquals(4, price(healing));
        assertEquals(5, price(swiftness));
        // White wool: the item rule's 3 wins over the tag's 2. Black wool only matches the tag and
        // gets 2.
        assertEquals(3, price(new ItemStack(Items.WHITE_WOOL)));
        assertEquals(2, price(new ItemStack(Items.BLACK_WOOL)));
        // The stick rule's priority -1 ranks it below the catch-all, so the catch-all's 1 is used
        // instead of 9.
        assertEquals(1, price(new ItemStack(Items.STICK)));
        // Deny gives wheat no quote, even though the catch-all matches it.
        assertEquals(-1, price(new ItemStack(Items.WHEAT)));
    }

    @Test
    void enchantmentsAddAndDurabilityScalesThePrice() {
        // Iron sword: base 40, 15 per enchantment level, sharpness set to 20. Diamond sword: 10
        // with durability scaling off. Enchanted book: base 0, 3 per level.
        TraderPrices.load(List.of(
                "{\"item\": \"minecraft:iron_sword\", \"emeralds\": 40, \"enchant_per_level\": 15, \"enchants\": {\"minecraft:sharpness\": 20}}",
                "{\"item\": \"minecraft:diamond_sword\", \"emeralds\": 10, \"scale_durability\": false}",
                "{\"item\": \"minecraft:enchanted_book\", \"emeralds\": 0, \"enchant_per_level\": 3}"));
        var enchantments = game.level().registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> sharpness = enchantments.getHolderOrThrow(Enchantments.SHARPNESS);
        ItemStack sword = new ItemStack(Items.IRON_SWORD), diamond = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(sharpness, 2);
        sword.enchant(enchantments.getHolderOrThrow(Enchantments.UNBREAKING), 1);
        // A sword with sharpness 2, unbreaking 1 and 125 damage; a diamond sword with 1000 damage.
        sword.setDamageValue(125);
        diamond.setDamageValue(1000);

        assertEquals(48, price(sword));
        // With scale_durability false the diamond sword keeps its full 10 despite the damage.
        assertEquals(10, price(diamond));
        // Sharpness at level 2 on a book: 0 + 3 × 2 = 6. A book with no enchantments gets no
        // quote.
        assertEquals(6, price(EnchantedBookItem.createForEnchantment(new EnchantmentInstance(sharpness, 2))));
        assertEquals(-1, price(new ItemStack(Items.ENCHANTED_BOOK)));
    }

    @Test
    void aBadEntryIsLoggedAndSkippedWhileTheOthersLoad() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures standard error, where skipped entries are reported; finally puts the old stream
        // back even if reload throws.
        System.setErr(new PrintStream(log, true));
        try {
            // Five entries: no item, an unknown item id, count 0, a bare number instead of an
            // object, and one valid stick rule.
            new TraderPriceLoader().reload(pack("bad", rules("{\"count\": 2}", "{\"item\": \"minecraft:nothing\"}",
                    "{\"item\": \"minecraft:stick\", \"count\": 0}", "7", "{\"item\": \"minecraft:stick\", \"emeralds\": 3}")));
        } finally {
            System.setErr(err);
        }
        // Splitting on the skip message gives one more piece than there are messages, so 4 means
        // the first four entries were skipped. The valid stick rule still loads at 3.
        assertEquals(4, log.toString().split("Пропущено правило").length - 1);
        assertEquals(3, price(new ItemStack(Items.STICK)));
    }
}
