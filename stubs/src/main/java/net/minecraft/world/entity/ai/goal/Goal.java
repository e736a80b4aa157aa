// Stand-in for Minecraft's AI goal; no AI runs in the stand-in.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
