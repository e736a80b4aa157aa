/*
 * Helpers that place villagers and traders at height 64, lay block floors and advance a server
 * level tick by tick, so each test builds only the scene it needs.
 */
package ru.zenrotix.economy_core;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;

import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

/** Shared set-up for the tests: entities placed in a level booted by the example host. */
public final class TestWorld {
    /**
     * Profession and level are set before the entity is added, so the villager enters the world
     * already holding that data; y is always 64.
     */
    public static Villager villager(ServerLevel level, VillagerProfession profession, int villagerLevel, double x, double z) {
        Villager v = new Villager(EntityType.VILLAGER, level);
        v.setVillagerData(new VillagerData(profession, villagerLevel));
        v.setPos(x, 64, z);
        level.addFreshEntity(v);
        return v;
    }

    public static EconomyTrader trader(ServerLevel level, double x, double z) {
        // Spawns through the registered entity type with the EVENT spawn type at the block
        // containing (x, 64, z), so fractional coordinates fall to a whole block.
        return EconomyEntities.TRADER.get().spawn(level, BlockPos.containing(x, 64, z), net.minecraft.world.entity.MobSpawnType.EVENT);
    }

    public static void floor(ServerLevel level, Block block, int y, int x1, int z1, int x2, int z2) {
        // Both ranges are inclusive: x1=0, x2=2, z1=z2=0 sets three blocks; flag 3 updates
        // neighbours and sends the change to clients.
        for (int x = x1; x <= x2; x++)
            for (int z = z1; z <= z2; z++) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    public static void tick(ServerLevel level, int ticks) {
        // Calls level.tick once per step with nothing in between, so tick(level, 200) runs exactly
        // 200 ticks.
        for (int i = 0; i < ticks; i++) level.tick();
    }

    private TestWorld() {}
}
