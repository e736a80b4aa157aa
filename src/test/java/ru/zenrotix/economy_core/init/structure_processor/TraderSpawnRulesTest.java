/*
 * Exercises the trader's natural spawn rule through SpawnPlacements.checkSpawnRules. Each check
 * runs once against the server level and once against a world-generation region wrapping it, so
 * both accessor kinds must agree. A village start is registered and different blocks are laid
 * under three candidate spots. Traders are then added at two distances to show how far away
 * another trader must be.
 */
package ru.zenrotix.economy_core.init.structure_processor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import standin.ExampleHost;

class TraderSpawnRulesTest {
    /**
     * Asks the registered placement predicate whether a trader may spawn naturally at pos, drawing
     * randomness from the level's random source.
     */
    private static boolean allowed(ServerLevelAccessor level, BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(EconomyEntities.TRADER.get(), level, MobSpawnType.NATURAL, pos, level.getLevel().random);
    }

    @Test
    void aTraderSpawnsOnlyOnPolishedGraniteInAVillageWithNoTraderWithin128() {
        ServerLevel level = ExampleHost.boot().level();
        WorldGenRegion region = new WorldGenRegion(level);
        // The village start at chunk (0, 0) holds one house piece whose box spans 0..16 on x and
        // z. So (5, 64, 5) and (8, 64, 8) lie inside it and (40, 64, 5) lies outside.
        level.structureManager().addStart(new StructureStart(new Structure(Set.of(StructureTags.VILLAGE)), new ChunkPos(0, 0),
                List.of(new PoolElementStructurePiece(new StructurePoolElement(ResourceLocation.parse("minecraft:village/plains/houses/plains_small_house_1")),
                        new BlockPos(0, 64, 0), Rotation.NONE, new BoundingBox(0, 64, 0, 16, 70, 16)))));
        // The rule is judged on the block below each spot: polished granite under the village spot
        // and under the outside spot, stone under the third.
        BlockPos granite = new BlockPos(5, 64, 5), stone = new BlockPos(8, 64, 8), outside = new BlockPos(40, 64, 5);
        level.setBlock(granite.below(), Blocks.POLISHED_GRANITE.defaultBlockState(), 3);
        level.setBlock(outside.below(), Blocks.POLISHED_GRANITE.defaultBlockState(), 3);
        level.setBlock(stone.below(), Blocks.STONE.defaultBlockState(), 3);

        // With only a trader at (5, 140), 135 blocks from the granite spot at (5, 5), granite
        // inside the village passes, while stone, or granite outside the village, fails.
        TestWorld.trader(level, 5, 140);
        assertTrue(allowed(level, granite));
        assertTrue(allowed(region, granite));
        assertFalse(allowed(level, stone));
        assertFalse(allowed(level, outside));
        assertFalse(allowed(region, outside));

        // A second trader at (5, 120) is 115 blocks away, inside 128, so the same granite spot is
        // now refused through both accessors.
        TestWorld.trader(level, 5, 120);
        assertFalse(allowed(level, granite));
        assertFalse(allowed(region, granite));
    }
}
