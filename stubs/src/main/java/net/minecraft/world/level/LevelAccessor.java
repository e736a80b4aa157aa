// Stand-in for Minecraft's LevelAccessor: block and entity access shared by levels and world-gen regions.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box);
}
