// Stand-in for Minecraft's NBT tag; compound and list tags, other values are stored as plain Java values.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte getId();
}
