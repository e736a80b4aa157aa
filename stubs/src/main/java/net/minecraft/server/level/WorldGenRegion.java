// Stand-in for Minecraft's world-generation region: a view of its level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Forwards every call to the whole level, with none of the chunk-area bounds that Minecraft's
 * region keeps.
 */
public class WorldGenRegion implements ServerLevelAccessor {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }

    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return level.setBlock(pos, state, flags); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return level.getEntitiesOfClass(type, box); }
}
