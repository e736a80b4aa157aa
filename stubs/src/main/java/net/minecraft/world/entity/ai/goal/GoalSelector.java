// Stand-in for Minecraft's goal selector; no AI runs in the stand-in.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    public void addGoal(int priority, Goal goal) {
    }
}
