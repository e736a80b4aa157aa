// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    /**
     * Exact Math.sin, unlike Minecraft's lookup table.
     */
    public static float sin(float v) { return (float) Math.sin(v); }

    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }
}
