// Stand-in for Minecraft's StructureManager: the structure starts of one level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) { starts.add(start); }

    /**
     * Scans every added start, whereas Minecraft looks up starts referenced by the position's
     * chunk.
     */
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts) {
            if (!s.getStructure().is(tag)) continue;
            for (StructurePiece p : s.getPieces()) if (p.getBoundingBox().isInside(pos)) return s;
        }
        return StructureStart.INVALID_START;
    }
}
