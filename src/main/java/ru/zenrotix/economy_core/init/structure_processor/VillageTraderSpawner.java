/*
 * Runs on each server player's tick, every 20 ticks, and makes sure the village the player stands
 * in has a trader at each merchant tent. A static map keyed by player UUID holds the game time of
 * that player's next allowed check, cleared when the player leaves village ground or logs out.
 * trySpawn collects tent spots from jigsaw pieces and from TentVillages saved data. With none
 * found, ensureTent tries once per village to paste the merchant_tent template on a random flat,
 * free cell and records its spot. spawnIfAbsent places a persistent trader at any spot lacking
 * one.
 */
package ru.zenrotix.economy_core.init.structure_processor;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

/**
 * No bus is given, so this subscribes on the game bus, where player tick and logout events are
 * posted.
 */
@EventBusSubscriber(modid = "economy_core")
public class VillageTraderSpawner {

    /** Как часто (в тиках) проверяем игрока */
    private static final int CHECK_PERIOD = 20;
    /** Через сколько тиков можно вновь проверить одну и ту же деревню (60 c) */
    private static final int RECHECK = 1200;

    /**
     * Half-width of the box around a spot that is searched for an existing trader: new
     * AABB(spot).inflate(4) spans 9 blocks per axis.
     */
    private static final double TENT_RADIUS = 4;

    /**
     * Template-local position where the trader stands. It is rotated with the piece or pasted tent
     * and then shifted by its origin.
     */
    private static final BlockPos LOCAL_SPAWN = new BlockPos(2, 1, 3);
    private static final ResourceLocation TENT_ID = ResourceLocation.fromNamespaceAndPath("economy_core", "merchant_tent");
    /**
     * Game time at which each player may trigger the next village check; read and written only by
     * the two event handlers here.
     */
    private static final Map<UUID, Long> NEXT = new HashMap<>();

    /** Если требуемая высота находится ниже, можно скорректировать */
    private static final int TENT_Y_OFFSET = 0;
    /** Максимальное количество попыток найти свободный участок */
    private static final int SEARCH_ATTEMPTS = 60;
    /** На сколько блоков «размываем» границу BBox деревни при поиске места */
    private static final int SEARCH_MARGIN = 8;
    /** Минимальное расстояние от домов */
    private static final int HOUSE_GAP = 2;
    /** Допустимый перепад высот под палаткой */
    private static final int MAX_SLOPE = 2;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post ev) {
        // Tick events also fire for client-side players; only server players are handled.
        if (!(ev.getEntity() instanceof ServerPlayer p)) return;

        // With a period of 20, a player whose tickCount is 40 continues and one at 41 returns.
        if (p.tickCount % CHECK_PERIOD != 0) return;

        ServerLevel lvl = p.serverLevel();
        StructureStart st = lvl.structureManager()
                .getStructureWithPieceAt(p.blockPosition(), StructureTags.VILLAGE);
        // Leaving village ground clears the cooldown, so entering a village again is checked at
        // the next 20-tick boundary instead of waiting up to 1200 ticks.
        if (!st.isValid()) { NEXT.remove(p.getUUID()); return; }

        long g = lvl.getGameTime();
        Long next = NEXT.get(p.getUUID());

        // For example, a check at game time 5000 stores 6200, and ticks before 6200 return here.
        if (next != null && g < next) return;

        // The cooldown is stored before trySpawn, so an ensureTent run that finds no room is not
        // retried until it expires.
        NEXT.put(p.getUUID(), g + RECHECK);
        LogUtils.getLogger().info("[Trader] === Тик проверки для {} в деревне {}..{} ===", p.getName().getString(), st.getBoundingBox().minX(), st.getBoundingBox().maxX());

        trySpawn(lvl, p, st);
    }

    private static void trySpawn(ServerLevel lvl, ServerPlayer p, StructureStart st) {
        BoundingBox vb = st.getBoundingBox();
        TentVillages data = TentVillages.get(lvl);
        List<BlockPos> spots = new ArrayList<>();

        for (StructurePiece piece : st.getPieces()) {
            if (!(piece instanceof PoolElementStructurePiece pp)) continue;
            // Tent pieces are recognised by the pool element's string form containing
            // merchant_tent; any element whose description includes it counts.
            if (!pp.getElement().toString().contains("merchant_tent")) continue;

            // Only the piece's rotation is applied, with the default zero pivot and no mirror,
            // matching how ensureTent computes spots.
            StructurePlaceSettings s = new StructurePlaceSettings().setRotation(pp.getRotation());
            spots.add(toWorld(s, pp.getPosition()));
        }

        // Tents placed by ensureTent are not structure pieces, so they come from saved data,
        // limited to this village's box widened by the margin ensureTent searches in.
        for (BlockPos saved : data.getSpawns())
            if (vb.inflatedBy(SEARCH_MARGIN).isInside(saved)) spots.add(saved);

        // Nothing is spawned here in this case; ensureTent spawns the trader itself if it manages
        // to paste a tent.
        if (spots.isEmpty()) {
            LogUtils.getLogger().info("[Trader] Палатки нет → вызываю ensureTent");
            ensureTent(lvl, st);
            return;
        }

        // спавним торговца на всех известных палатках, где его ещё нет
        for (BlockPos spot : spots) spawnIfAbsent(lvl, spot);
    }

    /**
     * With CLOCKWISE_90, LOCAL_SPAWN (2,1,3) turns about the zero pivot into (-3,1,2) before the
     * piece origin is added.
     */
    private static BlockPos toWorld(StructurePlaceSettings s, BlockPos origin) {
        return StructureTemplate.calculateRelativePosition(s, LOCAL_SPAWN).offset(origin);
    }

    private static void spawnIfAbsent(ServerLevel lvl, BlockPos spot) {
        // Spots in unloaded chunks are skipped rather than loaded, so they are retried on a later
        // check.
        if (!lvl.hasChunkAt(spot)) return;
        // A trader already near the spot stops a second one, so repeated checks do not stack
        // traders at one tent.
        if (!lvl.getEntitiesOfClass(EconomyTrader.class, new AABB(spot).inflate(TENT_RADIUS)).isEmpty()) return;

        EconomyTrader trader = EconomyEntities.TRADER.get().spawn(
                lvl, spot, MobSpawnType.EVENT);

        // spawn can return null, and then nothing more is done; the spot stays in the list and is
        // tried again on the next check.
        if (trader != null) {
            // Marked persistent so the trader is not despawned when players are far away.
            trader.setPersistenceRequired();
            trader.setTentPos(spot.below());

            LogUtils.getLogger().info("[Trader] Спавн торговца на {}", spot);
        }
    }

    private static void ensureTent(ServerLevel lvl, StructureStart st) {
        LogUtils.getLogger().info("[Trader] ensureTent: старт");

        TentVillages data = TentVillages.get(lvl);
        // Villages are keyed by the chunk of their structure start, which is what TentVillages
        // stores as done.
        long key = st.getChunkPos().toLong();
        if (data.isDone(key)) return;

        Optional<StructureTemplate> tpl = lvl.getStructureManager().get(TENT_ID);
        // A missing template still marks the village done, so the lookup and error log are not
        // repeated every cooldown.
        if (tpl.isEmpty()) {
            LogUtils.getLogger().error("[Trader] ensureTent: НЕТ ШАБЛОНА {}", TENT_ID);
            data.markDone(key);
            return;
        }

        StructureTemplate t = tpl.get();
        BoundingBox vb = st.getBoundingBox();
        List<BoundingBox> occupied = new ArrayList<>();
        // Every piece's box counts as occupied, whatever the piece holds, and only its X and Z
        // extents are used later.
        for (StructurePiece p : st.getPieces()) occupied.add(p.getBoundingBox());

        // Each attempt draws a new rotation and cell. If all 60 fail, the village is not marked
        // done and the next cooldown tries again.
        for (int attempt = 0; attempt < SEARCH_ATTEMPTS; attempt++) {
            /* Случайный поворот шаблона */
            Rotation rot = Rotation.getRandom(lvl.random);

            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .setRotation(rot)
                    .setIgnoreEntities(true);

            /* Размер повёрнутого шаблона */
            BoundingBox tBox = t.getBoundingBox(settings, BlockPos.ZERO);
            // Spans are taken after rotation, so a 5 by 7 template turned 90 degrees gives spanX 7
            // and spanZ 5.
            int spanX = tBox.getXSpan();
            int spanZ = tBox.getZSpan();

            /* Клетка, в которой будет стоять палатка. Локальный origin = {0,0,0} */
            int cellMinX = vb.minX() - SEARCH_MARGIN +
                    lvl.random.nextInt(vb.getXSpan() - spanX + SEARCH_MARGIN * 2 + 1);
            // The cell stays inside the village box widened by 8 on each side. For example, with
            // vb.minX 100, X span 50 and spanX 7, nextInt(60) puts cellMinX in 92..151, so
            // cellMaxX reaches at most 157, which is 149 plus 8.
            int cellMinZ = vb.minZ() - SEARCH_MARGIN +
                    lvl.random.nextInt(vb.getZSpan() - spanZ + SEARCH_MARGIN * 2 + 1);
            // The maxima are inclusive, which is why one is subtracted from the span.
            int cellMaxX = cellMinX + spanX - 1;
            int cellMaxZ = cellMinZ + spanZ - 1;

            /* Грузить непогруженные чанки не пытаемся */
            if (!lvl.hasChunksAt(new BlockPos(cellMinX, lvl.getMinBuildHeight(), cellMinZ),
                    new BlockPos(cellMaxX, lvl.getMinBuildHeight(), cellMaxZ))) continue;

            /* Пересечение с домами */
            if (overlapsAny(occupied, cellMinX, cellMinZ, cellMaxX, cellMaxZ)) continue;

            /* Высота и плоскость */
            int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
            boolean ok = true;

            // Holds each column's surface height, indexed from the cell's minimum corner, for the
            // dirt fill below.
            int[][] aboveSurfaceY = new int[spanX][spanZ];
            // The outer condition stops the scan once a column fails; the inner break alone would
            // only end the current row.
            for (int x = cellMinX; x <= cellMaxX && ok; x++) {
                for (int z = cellMinZ; z <= cellMaxZ; z++) {
                    // The heightmap gives the first Y above the top motion-blocking non-leaf
                    // block, so surf - 1 is the ground block.
                    int surf = lvl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    BlockState ground = lvl.getBlockState(new BlockPos(x, surf - 1, z));

                    if (!ground.getFluidState().isEmpty() || ground.is(BlockTags.LEAVES)
                            || ground.is(BlockTags.LOGS) || ground.isAir()) { ok = false; break; }

                    aboveSurfaceY[x - cellMinX][z - cellMinZ] = surf;
                    minY = Math.min(minY, surf);
                    maxY = Math.max(maxY, surf);
                }
            }
            // Heights 64..66 pass with a difference of 2, while 64..67 is rejected.
            if (!ok || maxY - minY > MAX_SLOPE) continue;

            /* Подсыпаем землю под основание */
            int baseY = maxY - 1 + TENT_Y_OFFSET;

            // Локальный origin вставки
            BlockPos origin = new BlockPos(
                    cellMinX - tBox.minX(),
                    baseY - tBox.minY(),
                    cellMinZ - tBox.minZ()
            );

            // baseY is the highest column's ground block, and origin is shifted by the rotated
            // box's minimum so the pasted box starts at (cellMinX, baseY, cellMinZ). With heights
            // 64..66, baseY is 65: a column at 64 gets dirt at 64 and 65, and one at 66 gets none.
            BoundingBox pasted = t.getBoundingBox(settings, origin);

            // Lower columns get dirt up to and including the template's bottom layer.
            // UPDATE_CLIENTS updates clients without neighbour updates.
            for (int x = cellMinX; x <= cellMaxX; x++)
                for (int z = cellMinZ; z <= cellMaxZ; z++)
                    for (int y = aboveSurfaceY[x - cellMinX][z - cellMinZ]; y <= pasted.minY(); y++)
                        lvl.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);

            /* Чистим место под шейп */
            for (BlockPos p : BlockPos.betweenClosed(
                    pasted.minX(), pasted.minY(), pasted.minZ(),
                    pasted.maxX(), pasted.maxY(), pasted.maxZ()))
                lvl.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);

            /* Ставим шаблон */
            boolean placed = t.placeInWorld(
                    lvl, origin, origin, settings, lvl.random, Block.UPDATE_ALL);

            // placed is only logged and used below; the village is marked done either way.
            LogUtils.getLogger().info("[Trader] ensureTent: placeInWorld={} origin={} rot={}",
                    placed, origin, rot);

            /* Убираем остатки структурных блоков */
            replaceJigsawBlocks(lvl, pasted);

            /* Спавн NPC */
            if (placed) {
                // Uses the same LOCAL_SPAWN transform as tent pieces, so the spot lines up with
                // the pasted template.
                BlockPos spot = toWorld(settings, origin);
                data.addSpawn(spot);
                // Spawns at once instead of waiting for the next check, which will then find the
                // spot through saved data.
                spawnIfAbsent(lvl, spot);
            }

            // Reached after the first cell that passes every check, so a paste that returned false
            // is not retried for this village.
            data.markDone(key);

            LogUtils.getLogger().info("[Trader] ensureTent: деревня {} помечена done", key);
            return;
        }

        /* Не нашли слота — попробуем в следующий интервал */
        LogUtils.getLogger().info("[Trader] ensureTent: свободного места не нашлось, повторю позже");
    }

    /* Хелперы */
    private static boolean overlapsAny(List<BoundingBox> list,
                                       int minX, int minZ, int maxX, int maxZ) {
        // Each occupied box is grown by HOUSE_GAP in X and Z only. A house spanning X 100..110
        // overlaps a cell ending at 98, but not one ending at 97, which leaves 98 and 99 free.
        return list.stream().anyMatch(bb ->
                minX <= bb.maxX() + HOUSE_GAP && maxX >= bb.minX() - HOUSE_GAP &&
                        minZ <= bb.maxZ() + HOUSE_GAP && maxZ >= bb.minZ() - HOUSE_GAP);
    }

    /**
     * Scans every block of the pasted box and replaces jigsaw blocks, structure blocks and
     * structure voids with air, then logs the count.
     */
    private static void replaceJigsawBlocks(ServerLevel lvl, BoundingBox pasted) {
        int replaced = 0;
        for (BlockPos p : BlockPos.betweenClosed(
                new BlockPos(pasted.minX(), pasted.minY(), pasted.minZ()),
                new BlockPos(pasted.maxX(), pasted.maxY(), pasted.maxZ()))) {
            BlockState s = lvl.getBlockState(p);
            // Uses UPDATE_ALL here, unlike the UPDATE_CLIENTS clearing above, so neighbours are
            // updated.
            if (s.is(Blocks.JIGSAW) || s.is(Blocks.STRUCTURE_BLOCK) || s.is(Blocks.STRUCTURE_VOID)) {
                lvl.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                replaced++;
            }
        }
        LogUtils.getLogger().info("[Trader] replaceJigsawBlocks: заменено {} блоков", replaced);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Removes the departing player's cooldown so the map holds entries only for players still
        // online.
        NEXT.remove(e.getEntity().getUUID());
    }
}
