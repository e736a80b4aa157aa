// Stand-in for Minecraft's potion contents component (the potion alone).
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Holds only the potion; Minecraft's record also carries a custom color and custom effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    /**
     * Throws on empty contents, which Minecraft's codec encodes.
     */
    public static final Codec<PotionContents> CODEC = BuiltInRegistries.POTION.holderByNameCodec()
            .xmap(PotionContents::new, c -> c.potion().orElseThrow());

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }
}
