/*
 * Keeps per-level saved data under the key economy_core_tent_villages as two sets of packed longs:
 * chunk keys of villages whose tent handling is finished, and block positions where a trader
 * should stand. get loads or creates the shared instance. markDone and addSpawn call setDirty only
 * when their set really changed, and save writes both sets as long arrays that load reads back.
 */
package ru.zenrotix.economy_core.init.structure_processor;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class TentVillages extends SavedData {

    private final LongOpenHashSet done = new LongOpenHashSet();
    private final LongOpenHashSet spawns = new LongOpenHashSet();
    private static final Factory<TentVillages> FACTORY = new Factory<>(TentVillages::new, TentVillages::load, null);

    public static TentVillages get(ServerLevel lvl) {
        return lvl.getDataStorage().computeIfAbsent(FACTORY, "economy_core_tent_villages");
    }

    public boolean isDone(long chunk) {
        return done.contains(chunk);
    }

    public void markDone(long chunk) { if (done.add(chunk)) setDirty(); }

    public void addSpawn(BlockPos p) { if (spawns.add(p.asLong())) setDirty(); }

    /**
     * Builds a fresh list on each call by unpacking the longs, so the order follows hash-set
     * iteration, not the order in which spots were added.
     */
    public List<BlockPos> getSpawns() {
        List<BlockPos> list = new ArrayList<>(spawns.size());
        for (long l : spawns) list.add(BlockPos.of(l));
        return list;
    }

    private static TentVillages load(CompoundTag tag, HolderLookup.Provider reg) {
        TentVillages v = new TentVillages();
        // A missing tag yields an empty array, so a new or partial save loads as empty sets.
        for (long l : tag.getLongArray("Done")) v.done.add(l);
        for (long l : tag.getLongArray("Spawns")) v.spawns.add(l);
        return v;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        tag.putLongArray("Done", done.toLongArray());
        tag.putLongArray("Spawns", spawns.toLongArray());
        return tag;
    }
}
