// Stand-in for Minecraft's HolderLookup: what serialization looks registries up in.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
