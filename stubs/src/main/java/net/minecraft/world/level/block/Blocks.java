// Stand-in for Minecraft's vanilla blocks: those the mod and a village need, under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = register("air", new Block(true, false));
    public static final Block STONE = register("stone", new Block(false, false));
    public static final Block DIRT = register("dirt", new Block(false, false));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(false, false));
    public static final Block WATER = register("water", new Block(false, true));
    public static final Block OAK_LOG = register("oak_log", new Block(false, false));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(false, false));
    public static final Block POLISHED_GRANITE = register("polished_granite", new Block(false, false));
    public static final Block WHITE_BED = register("white_bed", new Block(false, false));
    public static final Block RED_BED = register("red_bed", new Block(false, false));
    public static final Block JIGSAW = register("jigsaw", new Block(false, false));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(false, false));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(false, false));

    static {
        // Tags hold only these blocks; Minecraft's cover every color and wood.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.BEDS, WHITE_BED, RED_BED);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, OAK_LEAVES);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LOGS, OAK_LOG);
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
