// Stand-in for Minecraft's HolderSet: the holders of one tag.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> holders();

    default java.util.Iterator<Holder<T>> iterator() { return holders().iterator(); }

    default int size() { return holders().size(); }

    record Named<T>(TagKey<T> key, List<Holder<T>> holders) implements HolderSet<T> {}
}
