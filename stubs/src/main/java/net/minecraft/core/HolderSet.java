// Stand-in for Minecraft's HolderSet: the holders of one tag.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    List<Holder<T>> holders();

    record Named<T>(TagKey<T> key, List<Holder<T>> holders) implements HolderSet<T> {}
}
