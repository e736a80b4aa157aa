// Stand-in for Minecraft's Enchantment: its level range.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    public int getMinLevel() { return 1; }

    public int getMaxLevel() { return maxLevel; }
}
