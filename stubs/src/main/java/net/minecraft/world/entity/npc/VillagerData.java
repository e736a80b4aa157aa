// Stand-in for Minecraft's villager data: profession and level.
package net.minecraft.world.entity.npc;

/**
 * Has no villager type, unlike the game's data, which also holds one.
 */
public final class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession getProfession() { return profession; }

    public int getLevel() { return level; }
}
