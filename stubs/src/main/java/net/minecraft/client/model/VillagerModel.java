// Stand-in for Minecraft's villager model; nothing renders.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    /**
     * Keeps only the root; Minecraft's villager model also looks up the head and other child
     * parts.
     */
    public VillagerModel(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }
}
