// Stand-in for Minecraft's villager gossip: what a villager has heard of each player.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class GossipContainer {
    private final Map<UUID, EnumMap<GossipType, Integer>> gossips = new HashMap<>();

    public void add(UUID target, GossipType type, int value) {
        // Values add up without limit here, while the game clamps each gossip type to its own
        // maximum.
        gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class)).merge(type, value, Integer::sum);
    }

    public int getReputation(UUID target, Predicate<GossipType> filter) {
        int sum = 0;
        for (Map.Entry<GossipType, Integer> e : gossips.getOrDefault(target, new EnumMap<>(GossipType.class)).entrySet())
            if (filter.test(e.getKey())) sum += e.getValue() * e.getKey().weight;
        return sum;
    }
}
