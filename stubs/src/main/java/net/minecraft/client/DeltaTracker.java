// Stand-in for Minecraft's frame timing.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = partialTick -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
