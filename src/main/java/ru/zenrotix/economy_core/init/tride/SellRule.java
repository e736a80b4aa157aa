/*
 * Describes one sell rule decoded from JSON: which stacks it matches and what the trader pays for
 * them. A rule matches by item, by tag or by every item, and an optional potion narrows the match.
 * TraderPrices sorts rules by priority and then by specificity, calls matches on each in turn, and
 * takes the quote from price on the first rule that matches. Price starts from a base emerald
 * amount, adds per-level enchantment bonuses, and is scaled by remaining durability.
 */
package ru.zenrotix.economy_core.init.tride;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public record SellRule(
        Optional<Holder<Item>> item,
        Optional<TagKey<Item>> tag,
        boolean all,
        Optional<Holder<Potion>> potion,
        int count,
        int emeralds,
        Optional<Integer> xp,
        int enchantPerLevel,
        Map<ResourceLocation, Integer> enchants,
        boolean scaleDurability,
        int priority,
        boolean deny,
        Optional<Holder<Item>> currency) {
    /**
     * Only item, tag, potion, xp and currency have no default, so a rule giving just "item" gets
     * count 1, emeralds 1, durability scaling on, priority 0 and no deny. Count must be positive
     * and amounts non-negative. The validate step rejects the whole rule when item, tag and all
     * are all absent.
     */
    public static final Codec<SellRule> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().optionalFieldOf("item").forGetter(SellRule::item),
            TagKey.codec(Registries.ITEM).optionalFieldOf("tag").forGetter(SellRule::tag),
            Codec.BOOL.optionalFieldOf("all", false).forGetter(SellRule::all),
            BuiltInRegistries.POTION.holderByNameCodec().optionalFieldOf("potion").forGetter(SellRule::potion),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter(SellRule::count),
            ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("emeralds", 1).forGetter(SellRule::emeralds),
            ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("xp").forGetter(SellRule::xp),
            ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("enchant_per_level", 0).forGetter(SellRule::enchantPerLevel),
            Codec.unboundedMap(ResourceLocation.CODEC, ExtraCodecs.NON_NEGATIVE_INT)
                    .optionalFieldOf("enchants", Map.of()).forGetter(SellRule::enchants),
            Codec.BOOL.optionalFieldOf("scale_durability", true).forGetter(SellRule::scaleDurability),
            Codec.INT.optionalFieldOf("priority", 0).forGetter(SellRule::priority),
            Codec.BOOL.optionalFieldOf("deny", false).forGetter(SellRule::deny),
            BuiltInRegistries.ITEM.holderByNameCodec().optionalFieldOf("currency").forGetter(SellRule::currency)
    ).apply(i, SellRule::new)).validate(r ->
            (r.item.isPresent() || r.tag.isPresent() || r.all)
                    ? DataResult.success(r) : DataResult.error(() -> "Нужно указать одно из полей: item, tag или all"));

    /**
     * Used as the tie-breaker after priority: potion 3, item 2, tag 1, all 0. Potion is checked
     * first, so a rule with both item and potion scores 3.
     */
    public int specificity() { return potion.isPresent() ? 3 : item.isPresent() ? 2 : tag.isPresent() ? 1 : 0; }

    public boolean matches(ItemStack s) {
        // Item, tag and all are OR-ed, so a rule that sets both item and tag matches a stack
        // satisfying either one.
        boolean byId = all
                || item.map(h -> s.is(h)).orElse(false)
                || tag.map(t -> s.is(t)).orElse(false);
        if (!byId) return false;
        // The stack must carry potion contents whose base potion is exactly the wanted one. A
        // stack with no potion contents, or with no base potion, fails.
        if (potion.isPresent()) {
            PotionContents pc = s.get(DataComponents.POTION_CONTENTS);
            if (pc == null) return false;
            Potion wanted = potion.get().value();
            return pc.potion().map(h -> h.value() == wanted).orElse(false);
        }
        return true;
    }

    @Nullable
    public TraderPrices.Quote price(ItemStack s) {
        int bonus = 0;
        // Applied and stored enchantments both count, so an enchanted book earns the same bonus as
        // an enchanted tool.
        for (DataComponentType<ItemEnchantments> type : List.of(
                DataComponents.ENCHANTMENTS, DataComponents.STORED_ENCHANTMENTS)) {
            ItemEnchantments en = s.getOrDefault(type, ItemEnchantments.EMPTY);
            for (Object2IntMap.Entry<Holder<Enchantment>> e : en.entrySet()) {
                // An entry in enchants overrides enchantPerLevel, and an unregistered holder falls
                // back to it. Example: emeralds 2, enchantPerLevel 1, enchants {sharpness: 3}, and
                // a stack with Sharpness II and Unbreaking III give bonus 3*2 + 1*3 = 9.
                int perLevel = e.getKey().unwrapKey()
                        .map(k -> enchants.getOrDefault(k.location(), enchantPerLevel))
                        .orElse(enchantPerLevel);
                bonus += perLevel * e.getIntValue();
            }
        }
        double sum = emeralds + bonus;
        // Scales by the share of durability left. Max 250, damage 50 and sum 11 give 11*200/250 =
        // 8.8, which rounds to 9.
        if (scaleDurability && s.isDamageableItem()) {
            sum *= (double) (s.getMaxDamage() - s.getDamageValue()) / s.getMaxDamage();
        }
        int result = (int) Math.round(sum);
        // A price that rounds to 0 gives no quote, so a heavily worn cheap item can't be sold.
        if (result <= 0) return null;
        Item cur = currency.map(Holder::value).orElse(Items.EMERALD);
        // Currency defaults to emeralds. Without an explicit xp the value is half the price, at
        // least 1, so price 9 gives 4 xp.
        return new TraderPrices.Quote(count, result, xp.orElse(Math.max(1, result / 2)), cur);
    }
}
