/*
 * Registers the trader's natural spawn placement: on the ground, using the no-leaves
 * motion-blocking heightmap. canSpawn allows a spawn only on polished granite, inside a village
 * structure piece, with no other trader nearby.
 */
package ru.zenrotix.economy_core.init.structure_processor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

/**
 * Bound to the mod bus because RegisterSpawnPlacementsEvent is fired there.
 */
@EventBusSubscriber(modid = "economy_core", bus = EventBusSubscriber.Bus.MOD)
public class TraderSpawnRules {

    private static final int MIN_DISTANCE_BETWEEN = 128;

    @SubscribeEvent
    public static void register(RegisterSpawnPlacementsEvent e) {
        // REPLACE drops any predicate registered earlier for this entity type, so canSpawn alone
        // decides.
        e.register(
                EconomyEntities.TRADER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                TraderSpawnRules::canSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }

    private static boolean canSpawn(EntityType<? extends Mob> type,
                                    ServerLevelAccessor level,
                                    MobSpawnType reason,
                                    BlockPos pos,
                                    RandomSource rnd) {
        // The checks run cheapest first: block below, then structure lookup, then the entity scan.
        if (!level.getBlockState(pos.below()).is(Blocks.POLISHED_GRANITE)) return false;
        if (!isInVillage(level, pos)) return false;

        // new AABB(pos) is one block, and inflating by 128 makes a cube 257 blocks wide on every
        // axis, vertical included. A trader anywhere in it blocks the spawn.
        AABB area = new AABB(pos).inflate(MIN_DISTANCE_BETWEEN);
        return level.getEntitiesOfClass(EconomyTrader.class, area).isEmpty();
    }

    /**
     * A ServerLevel is queried directly, and a WorldGenRegion used during chunk generation goes
     * through its owning level. Any other accessor gives false, so the spawn is refused.
     */
    private static boolean isInVillage(LevelAccessor level, BlockPos pos) {
        if (level instanceof ServerLevel server) {
            return server.structureManager().getStructureWithPieceAt(pos, StructureTags.VILLAGE).isValid();
        }
        if (level instanceof WorldGenRegion region) {
            return region.getLevel().structureManager().getStructureWithPieceAt(pos, StructureTags.VILLAGE).isValid();
        }
        return false;
    }

    private TraderSpawnRules() {}
}
