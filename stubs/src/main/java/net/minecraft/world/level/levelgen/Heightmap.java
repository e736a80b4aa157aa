// Stand-in for Minecraft's heightmap types.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES;

        /**
         * Counts every non-air block, not only motion-blocking ones as Minecraft does.
         */
        public boolean isOpaque(BlockState state) { return !state.isAir() && !state.is(BlockTags.LEAVES); }
    }
}
