// Stand-in for Minecraft's compound NBT tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public byte getId() { return 10; }

    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putInt(String key, int v) { values.put(key, v); }

    public void putLong(String key, long v) { values.put(key, v); }

    public void putString(String key, String v) { values.put(key, v); }

    public void putIntArray(String key, int[] v) { values.put(key, v); }

    public void putLongArray(String key, long[] v) { values.put(key, v); }

    /**
     * Numbers, strings and arrays give null here, as only compound and list tags are Tag objects;
     * Minecraft returns their tag wrappers.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public boolean contains(String key) { return values.containsKey(key); }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public int[] getIntArray(String key) { return values.get(key) instanceof int[] a ? a : new int[0]; }

    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a : new long[0]; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    @Override
    public String toString() { return values.toString(); }
}
