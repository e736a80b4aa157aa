// Stand-in for NeoForge's datapack sync event: one joining player, or everyone after a reload.
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final List<ServerPlayer> players;
    @Nullable
    private final ServerPlayer player;

    public OnDatapackSyncEvent(List<ServerPlayer> players, @Nullable ServerPlayer player) {
        this.players = players;
        this.player = player;
    }

    public Stream<ServerPlayer> getRelevantPlayers() { return player != null ? Stream.of(player) : players.stream(); }
}
