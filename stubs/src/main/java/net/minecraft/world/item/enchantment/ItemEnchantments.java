// Stand-in for Minecraft's item enchantments component.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    /**
     * Accepts any integer level, whereas Minecraft's codec limits levels to 0 through 255.
     */
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT).comapFlatMap(map -> {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> out = new Object2IntLinkedOpenHashMap<>();
        for (Map.Entry<ResourceLocation, Integer> e : map.entrySet()) {
            Enchantment en = Enchantments.REGISTRY.get(e.getKey());
            if (en == null) return DataResult.error(() -> "Unknown enchantment " + e.getKey());
            out.put(Enchantments.REGISTRY.wrapAsHolder(en), (int) e.getValue());
        }
        return DataResult.success(new ItemEnchantments(out));
    }, ench -> {
        Map<ResourceLocation, Integer> map = new LinkedHashMap<>();
        ench.levels.forEach((h, l) -> map.put(h.unwrapKey().orElseThrow().location(), l));
        return map;
    });

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) { this.levels = levels; }

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> copy = new Object2IntLinkedOpenHashMap<>(levels);
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getInt(enchantment); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }

    public boolean isEmpty() { return levels.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }

    @Override
    public int hashCode() { return levels.hashCode(); }
}
