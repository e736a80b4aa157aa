/*
 * Holds the loaded sell rules and answers what a stack sells for. load parses raw JSON strings
 * into SellRules, logs and drops bad ones, sorts the rest, and then swaps in the rule list and the
 * raw strings. quote uses the first matching rule. forPlayer groups the main inventory into one
 * sell line per distinct stack. The lists are replaced whole through volatile fields rather than
 * changed in place.
 */
package ru.zenrotix.economy_core.init.tride;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

import ru.zenrotix.economy_core.init.economy.EconomyBank;

public final class TraderPrices {

    private static final Logger LOG = LogUtils.getLogger();

    public record Quote(int count, int amount, int xp, Item currency) {}

    public record SellLine(ItemStack stack, int slot, Quote quote, int have) {}

    private static final Set<Item> CURRENCY = Set.of(Items.EMERALD, Items.EMERALD_BLOCK);

    private static volatile List<SellRule> RULES = List.of();
    private static volatile List<String> RAW = List.of();

    public static boolean isCurrency(Item item) { return EconomyBank.isCurrency(item); }

    public static List<String> raw() { return RAW; }

    public static void load(List<String> raw) {
        List<SellRule> list = new ArrayList<>();
        for (String s : raw) {
            try {
                JsonElement el = JsonParser.parseString(s);
                // A rule that fails to decode is logged and skipped. resultOrPartial can still add
                // a partly decoded result, and JSON that won't parse is caught below.
                SellRule.CODEC.parse(JsonOps.INSTANCE, el)
                        .resultOrPartial(err -> LOG.error("[TraderPrices] Пропущено правило {} : {}", s, err))
                        .ifPresent(list::add);
            } catch (Exception ex) {
                LOG.error("[TraderPrices] Некорректный JSON: {}", s, ex);
            }
        }
        // Sorts by priority descending, then by specificity descending. With two priority-0 rules,
        // one for a tag and one for an item in it, the item rule comes first.
        list.sort((a, b) -> a.priority() != b.priority() ? Integer.compare(b.priority(), a.priority())
                : Integer.compare(b.specificity(), a.specificity()));
        RULES = List.copyOf(list);
        RAW = List.copyOf(raw);
        LOG.info("[TraderPrices] Загружено правил продажи: {}", RULES.size());
    }

    @Nullable
    public static Quote quote(ItemStack s) {
        // Empty stacks and items EconomyBank counts as currency never get a quote.
        if (s.isEmpty() || isCurrency(s.getItem())) return null;
        for (SellRule r : RULES)
            if (r.matches(s)) return r.deny() ? null : r.price(s);
        return null;
    }

    public static List<SellLine> forPlayer(Player p) {
        List<ItemStack> items = p.getInventory().items;
        // used marks slots already folded into an earlier line, so each item-and-components pair
        // appears once, at its first slot.
        boolean[] used = new boolean[items.size()];
        List<SellLine> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.isEmpty() || used[i]) continue;
            Quote q = quote(s);
            if (q == null) continue;

            int have = 0;
            // Starting at j = i includes the current slot's own count.
            for (int j = i; j < items.size(); j++) {
                ItemStack t = items.get(j);
                if (!used[j] && ItemStack.isSameItemSameComponents(s, t)) {
                    have += t.getCount();
                    used[j] = true;
                }
            }
            // The line's stack shows one batch of the quote's count. have is the total over all
            // matching slots and can be less than one batch.
            out.add(new SellLine(s.copyWithCount(q.count()), i, q, have));
        }
        return out;
    }

    private TraderPrices() {}
}
