// Stand-in for Minecraft's enchanting: one enchantment from the offered set, its level following the power.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    /**
     * Picks one enchantment uniformly with level 1 + power/8 clamped (power 20 gives 3); Minecraft
     * weighs candidates and may add several.
     */
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int power, RegistryAccess registries,
                                        Optional<? extends HolderSet<Enchantment>> options) {
        List<Holder<Enchantment>> list = options.map(HolderSet::holders).orElse(List.of());
        if (list.isEmpty() || power <= 0) return stack;
        Holder<Enchantment> pick = list.get(random.nextInt(list.size()));
        Enchantment e = pick.value();
        int level = Mth.clamp(1 + power / 8, e.getMinLevel(), e.getMaxLevel());
        stack.set(DataComponents.ENCHANTMENTS, stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).with(pick, level));
        return stack;
    }
}
