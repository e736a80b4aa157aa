// Stand-in for Minecraft's single-template jigsaw pool element.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.resources.ResourceLocation;

/**
 * Concrete here; Minecraft's StructurePoolElement is abstract.
 */
public class StructurePoolElement {
    private final ResourceLocation template;

    public StructurePoolElement(ResourceLocation template) { this.template = template; }

    @Override
    public String toString() { return "Single[Left[" + template + "]]"; }
}
