// Stand-in for Minecraft's baked model.
package net.minecraft.client.resources.model;

public interface BakedModel {
    boolean isGui3d();
}
