// Stand-in for Minecraft's map data: the area a map shows (no pixels are drawn here).
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
    public final int centerX;
    public final int centerZ;
    public final byte scale;

    public MapItemSavedData(int x, int z, byte scale) {
        // A map covers 128 << scale blocks on a side, on a grid whose cells start at -64.
        int size = 128 << scale;
        this.centerX = Math.floorDiv(x + 64, size) * size + size / 2 - 64;
        this.centerZ = Math.floorDiv(z + 64, size) * size + size / 2 - 64;
        this.scale = scale;
    }
}
