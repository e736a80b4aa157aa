// Stand-in for Minecraft's ItemStack: item, count and data components.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Sends the stack as its count followed by a JSON string, not as the game's item id and
     * component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, s) -> {
        buf.writeVarInt(s.getCount());
        if (!s.isEmpty()) buf.writeUtf(s.toJson().toString());
    }, buf -> {
        int count = buf.readVarInt();
        return count <= 0 ? EMPTY : fromJson(JsonParser.parseString(buf.readUtf())).orElse(EMPTY);
    });

    @Nullable
    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack, with none of the item's defaults, unlike the game's
     * patched map over the item's prototype.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }

    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    public int getMaxStackSize() { return getItem().maxStackSize; }

    public boolean isDamageableItem() { return getItem().maxDamage > 0; }

    public int getMaxDamage() { return getItem().maxDamage; }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS, getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.components.putAll(components);
        return s;
    }

    /**
     * Ignores the custom name and item name components that the game shows first.
     */
    public Component getHoverName() { return getItem().getDescription(); }

    /**
     * Lists only the name and raw enchantment levels, while the game adds many more lines and
     * shows levels through translated numerals.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        for (DataComponentType<ItemEnchantments> type : List.of(DataComponents.ENCHANTMENTS, DataComponents.STORED_ENCHANTMENTS))
            getOrDefault(type, ItemEnchantments.EMPTY).entrySet().forEach(e -> lines.add(Component.literal(
                    Component.translatable(e.getKey().unwrapKey().orElseThrow().location().toLanguageKey("enchantment")).getString()
                            + " " + e.getIntValue())));
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        o.addProperty("count", getCount());
        JsonObject comps = new JsonObject();
        components.forEach((type, value) -> comps.add(type.id().toString(), ((DataComponentType) type).codec().write(value)));
        o.add("components", comps);
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Optional<ItemStack> fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(o.get("id").getAsString()));
        if (item == null) return Optional.empty();
        ItemStack s = new ItemStack(item, o.get("count").getAsInt());
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("components").entrySet()) {
            DataComponentType type = DataComponents.BY_ID.get(e.getKey());
            if (type == null) return Optional.empty();
            Optional<?> value = type.codec().read(e.getValue()).result();
            if (value.isEmpty()) return Optional.empty();
            s.components.put(type, value.get());
        }
        return Optional.of(s);
    }

    /**
     * Stores the JSON form under one string tag, not the game's id, count and components tags; the
     * game also throws when saving an empty stack, which this does not.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Json", toJson().toString());
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        try {
            return fromJson(JsonParser.parseString(((CompoundTag) tag).getString("Json")));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
