// Stand-in for Minecraft's item renderer; nothing renders.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /**
     * Ignores every argument and returns a fixed model; Minecraft resolves the stack's own model.
     */
    public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return () -> false;
    }
}
