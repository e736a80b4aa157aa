// Stand-in for Minecraft's structure template: blocks read from a structure file, placed with a rotation.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private record BlockInfo(BlockPos pos, BlockState state) {}

    private BlockPos size = BlockPos.ZERO;
    private final List<BlockInfo> blocks = new ArrayList<>();

    public void load(CompoundTag tag) {
        ListTag s = tag.getList("size", 3);
        size = new BlockPos(s.getInt(0), s.getInt(1), s.getInt(2));
        List<BlockState> palette = new ArrayList<>();
        ListTag p = tag.getList("palette", 10);
        for (int i = 0; i < p.size(); i++) {
            Block b = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(p.getCompound(i).getString("Name")));
            // Only the default state is kept; Minecraft also reads the entry's Properties.
            palette.add((b == null ? Blocks.AIR : b).defaultBlockState());
        }
        ListTag list = tag.getList("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.getCompound(i);
            ListTag pos = b.getList("pos", 3);
            blocks.add(new BlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(b.getInt("state"))));
        }
    }

    /**
     * Rotates about the origin only; Minecraft also applies the settings' mirror and pivot.
     */
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        return settings.getRotation().rotate(pos);
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos origin) {
        BlockPos far = calculateRelativePosition(settings, size.offset(-1, -1, -1));
        return BoundingBox.fromCorners(origin, far.offset(origin));
    }

    /**
     * Pivot and random go unused and entities are never placed, unlike Minecraft's placement.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (BlockInfo b : blocks)
            if (!b.state().is(Blocks.STRUCTURE_VOID))
                level.setBlock(calculateRelativePosition(settings, b.pos()).offset(origin), b.state(), flags);
        return true;
    }
}
