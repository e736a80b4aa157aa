// Stand-in for Minecraft's reload listener: run when data packs are (re)loaded.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
