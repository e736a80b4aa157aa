// Stand-in for Minecraft's point-of-interest manager.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos, type); }

    /**
     * The occupancy argument is ignored here, while the game filters records by it.
     */
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> filter, BlockPos center, int distance, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> filter.test(e.getValue()) && e.getKey().distSqr(center) <= (double) distance * distance)
                .map(Map.Entry::getKey).min(Comparator.comparingDouble(p -> p.distSqr(center)));
    }

    public enum Occupancy {
        ANY
    }
}
