// Stand-in for Minecraft's point-of-interest type.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}
