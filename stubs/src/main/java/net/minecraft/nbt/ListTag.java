// Stand-in for Minecraft's list NBT tag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Object> implements Tag {
    public byte getId() { return 9; }

    public byte elementType() {
        if (isEmpty()) return 0;
        Object o = get(0);
        // Shorts and arrays report 1 here, not Minecraft's 2, 7, 11 or 12.
        return o instanceof Tag t ? t.getId() : o instanceof Integer ? (byte) 3 : o instanceof Double ? (byte) 6
                : o instanceof Float ? (byte) 5 : o instanceof String ? (byte) 8 : o instanceof Long ? (byte) 4 : (byte) 1;
    }

    public CompoundTag getCompound(int i) { return get(i) instanceof CompoundTag t ? t : new CompoundTag(); }

    public int getInt(int i) { return get(i) instanceof Number n ? n.intValue() : 0; }
}
