/*
 * Drives the village trader spawner by ticking a booted world. The world holds a one-house village
 * start at chunk (0, 0) with the player standing in the house. After 20 ticks the spawner either
 * lays a tent floor with a trader on suitable ground beside the house, or places nothing. When it
 * places one, it records the spot and marks the village done in the TentVillages saved data.
 * Further tests cover a respawn at the saved spot after a cooldown or a logout, tent pieces
 * already in the village, and kinds of ground that must be refused.
 */
package ru.zenrotix.economy_core.init.structure_processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;
import standin.ExampleHost;

class VillageTraderSpawnerTest {
    /**
     * The house spans x and z 0..2 and y 64..70; grown by 2 it covers x and z -2..4, the zone no
     * tent cell may reach.
     */
    private static final BoundingBox HOUSE = new BoundingBox(0, 64, 0, 2, 70, 2);
    /**
     * Key under which TentVillages tracks this village: chunk (0, 0), where every start in these
     * tests is registered, packed to a long.
     */
    private static final long VILLAGE = new ChunkPos(0, 0).toLong();

    private static PoolElementStructurePiece piece(String template, BlockPos pos, Rotation rotation, BoundingBox box) {
        return new PoolElementStructurePiece(new StructurePoolElement(ResourceLocation.parse(template)), pos, rotation, box);
    }

    /** A fresh world: a village of one small house (plus the given pieces), Steve in the house. */
    private static ServerLevel village(StructurePiece... more) {
        ExampleHost.Game game = ExampleHost.boot();
        // Copied into a mutable list because the house piece is appended after any extra pieces.
        List<StructurePiece> pieces = new ArrayList<>(List.of(more));
        pieces.add(piece("minecraft:village/plains/houses/plains_small_house_1", new BlockPos(0, 64, 0), Rotation.NONE, HOUSE));
        game.level().structureManager().addStart(new StructureStart(new Structure(Set.of(StructureTags.VILLAGE)), new ChunkPos(0, 0), pieces));
        // (1, 64, 1) lies inside the house box, so the player stands within the village the
        // spawner looks at.
        game.player().setPos(1, 64, 1);
        return game.level();
    }

    /**
     * Sets one block per column over x and z -12..28, at the height yOfX gives for that x. A
     * constant function gives flat ground; a function of x gives a slope rising along x.
     */
    private static void ground(ServerLevel level, Block block, IntUnaryOperator yOfX) {
        for (int x = -12; x <= 28; x++)
            for (int z = -12; z <= 28; z++) level.setBlock(new BlockPos(x, yOfX.applyAsInt(x), z), block.defaultBlockState(), 3);
    }

    /**
     * Box reaching 64 blocks each way on x and z and from y -64 to 320, covering every column the
     * ground helper fills.
     */
    private static List<EconomyTrader> found(ServerLevel level) { return level.getEntitiesOfClass(EconomyTrader.class, new AABB(-64, -64, -64, 64, 320, 64)); }

    private static List<BlockPos> traders(ServerLevel level) { return found(level).stream().map(Entity::blockPosition).toList(); }

    @Test
    void walkingIntoAVillagePitchesATentWithItsTraderBesideTheHouse() {
        ServerLevel level = village();
        ground(level, Blocks.STONE, x -> 63);
        // The trader must already exist after 20 ticks, when the spawner first checks.
        TestWorld.tick(level, 20);

        EconomyTrader trader = found(level).get(0);
        BlockPos spot = trader.blockPosition();
        assertEquals(List.of(spot), traders(level));
        // The trader stores the block under its feet, the granite, as its tent position.
        assertEquals(spot.below(), trader.getTentPos());
        assertTrue(level.getBlockState(spot.below()).is(Blocks.POLISHED_GRANITE));
        assertEquals(List.of(spot), TentVillages.get(level).getSpawns());
        assertTrue(TentVillages.get(level).isDone(VILLAGE));
        // The tent's floor layer replaced the top of the ground: the changed ground blocks are its 5 x 5 cell.
        List<BlockPos> cell = new ArrayList<>();
        // Collects the ground blocks on y 63 that are no longer stone, that is, the blocks the
        // tent floor replaced.
        for (BlockPos p : BlockPos.betweenClosed(-12, 63, -12, 28, 63, 28)) if (!level.getBlockState(p).is(Blocks.STONE)) cell.add(p);
        assertEquals(25, cell.size());
        // The 24 dirt blocks plus the granite under the trader make up the 25, all at ground level
        // with nothing dug out.
        assertEquals(24, cell.stream().filter(p -> level.getBlockState(p).is(Blocks.DIRT)).count(), "no pit: dirt around the granite");
        // For a full 5 by 5 square, the first and last blocks in scan order are opposite corners,
        // 4 apart on both x and z.
        assertEquals(4, cell.get(24).getX() - cell.get(0).getX());
        assertEquals(4, cell.get(24).getZ() - cell.get(0).getZ());
        // Each block above a floor cell, at y 64, must lie outside the house box grown by 2: x or
        // z below -2 or above 4.
        for (BlockPos p : cell)
            assertFalse(HOUSE.inflatedBy(2).isInside(p.above()), p + " is within 2 of the house");
    }

    @Test
    void aGoneTraderComesBackToTheSavedSpotAfterTheCooldownOrALogout() {
        ServerLevel level = village();
        ground(level, Blocks.STONE, x -> 63);
        TestWorld.tick(level, 20);
        List<BlockPos> spot = traders(level);
        // Discarding the entity leaves the saved spot and the done flag in place.
        found(level).get(0).discard();
        TentVillages before = TentVillages.get(level);
        // After the save, get returns a new TentVillages instance, so the spot and done flag below
        // come back from the saved data, not from the old object.
        level.getDataStorage().save();
        assertNotSame(before, TentVillages.get(level));
        assertEquals(spot, TentVillages.get(level).getSpawns());
        assertTrue(TentVillages.get(level).isDone(VILLAGE));

        // Checked at tick 20, so the checks at ticks 40..1200 fall in the cooldown and the one at 1220 does not.
        TestWorld.tick(level, 1199);
        assertEquals(List.of(), traders(level));
        TestWorld.tick(level, 1);
        assertEquals(spot, traders(level));
        // Another 1200 ticks with the trader present add no second trader and leave the saved list
        // as it was.
        TestWorld.tick(level, 1200);
        assertEquals(spot, traders(level));
        assertEquals(spot, TentVillages.get(level).getSpawns());

        found(level).get(0).discard();
        // A logout of the only player lets the trader return within 20 ticks instead of waiting
        // out the 1200-tick cooldown.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(level.players().get(0)));
        TestWorld.tick(level, 20);
        assertEquals(spot, traders(level));
    }

    @Test
    void aTentPieceOfTheVillageGetsItsTraderWithoutANewTent() {
        // Adds a merchant_tent piece at (24, 63, 0), turned clockwise 90, whose box covers x
        // 20..24 and z 0..4.
        ServerLevel level = village(piece("economy_core:merchant_tent", new BlockPos(24, 63, 0), Rotation.CLOCKWISE_90, new BoundingBox(20, 63, 0, 24, 65, 4)));
        ground(level, Blocks.STONE, x -> 63);
        TestWorld.tick(level, 20);

        // The spot (2, 1, 3) turned a quarter clockwise is (-3, 1, 2) from the piece's position.
        assertEquals(List.of(new BlockPos(21, 64, 2)), traders(level));
        // A trader standing in a tent piece is not added to the saved spawns and does not mark the
        // village done.
        assertEquals(List.of(), TentVillages.get(level).getSpawns());
        assertFalse(TentVillages.get(level).isDone(VILLAGE));
        // Every ground block in the area is still stone, so no tent floor was laid.
        for (BlockPos p : BlockPos.betweenClosed(-12, 63, -12, 28, 63, 28)) assertTrue(level.getBlockState(p).is(Blocks.STONE), p.toString());
    }

    @Test
    void groundOfWaterLeavesLogsOrAirASlopeOverTwoOrASpotWithin2OfAHouseIsNeverChosen() {
        record Case(String name, boolean chosen, Consumer<ServerLevel> ground) {}
        // In slope 3 the ground rises by floorDiv(3x, 4): x 0..4 gives heights 60, 60, 61, 62, 63,
        // which is refused. In slope 2 it rises by floorDiv(x, 2): 60, 60, 61, 61, 62, which is
        // accepted. The air case lays no ground at all.
        for (Case c : List.of(new Case("water", false, l -> ground(l, Blocks.WATER, x -> 63)),
                new Case("leaves", false, l -> ground(l, Blocks.OAK_LEAVES, x -> 63)),
                new Case("logs", false, l -> ground(l, Blocks.OAK_LOG, x -> 63)),
                new Case("air", false, l -> {}),
                new Case("slope 3", false, l -> ground(l, Blocks.STONE, x -> 60 + Math.floorDiv(3 * x, 4))),
                new Case("slope 2", true, l -> ground(l, Blocks.STONE, x -> 60 + Math.floorDiv(x, 2))),
                // Stone only where a tent cell would come within 2 of the house, water around.
                new Case("near the house", false, l -> { ground(l, Blocks.WATER, x -> 63); TestWorld.floor(l, Blocks.STONE, 63, -6, -6, 8, 8); }))) {
            // A fresh boot per case, so a tent or saved state from one case cannot affect the
            // next.
            ServerLevel level = village();
            c.ground().accept(level);
            TestWorld.tick(level, 20);
            assertEquals(c.chosen() ? 1 : 0, traders(level).size(), c.name());
            // The village is marked done in exactly the case where a trader was placed.
            assertEquals(c.chosen(), TentVillages.get(level).isDone(VILLAGE), c.name());
        }
    }
}
