// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

public record FluidState(boolean isSource) {
    public boolean isEmpty() { return !isSource; }
}
