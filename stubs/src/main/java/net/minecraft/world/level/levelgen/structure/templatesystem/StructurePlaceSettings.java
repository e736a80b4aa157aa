// Stand-in for Minecraft's structure placement settings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;

    public StructurePlaceSettings setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Ignored here; Minecraft stores it for entity placement.
     */
    public StructurePlaceSettings setIgnoreEntities(boolean ignore) {
        return this;
    }

    public Rotation getRotation() { return rotation; }
}
