// Stand-in for Minecraft's saved-data storage; its "disk" is a map of tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag saved = disk.get(name);
            data = saved != null ? factory.deserializer().apply(saved.getCompound("data"), RegistryAccess.INSTANCE)
                    : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    // Writes the dirty data to disk and forgets the loaded copies, as when the server stops.
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            root.put("data", data.save(new CompoundTag(), RegistryAccess.INSTANCE));
            disk.put(name, root);
            data.setDirty(false);
        });
        cache.clear();
    }
}
