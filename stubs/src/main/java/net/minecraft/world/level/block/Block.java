// Stand-in for Minecraft's Block: one state each, air or liquid or solid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    final boolean air;
    final boolean liquid;
    /**
     * One state per block; Minecraft blocks can have many.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean air, boolean liquid) {
        this.air = air;
        this.liquid = liquid;
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isAir() { return air; }

    public boolean isLiquid() { return liquid; }
}
