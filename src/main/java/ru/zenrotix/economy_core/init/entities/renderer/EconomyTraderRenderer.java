/*
 * Draws the trader entity with the vanilla villager model and texture and a 0.5-block shadow, plus
 * a layer that renders whatever the trader wears in its head slot.
 */
package ru.zenrotix.economy_core.init.entities.renderer;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;

import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

public class EconomyTraderRenderer
        extends MobRenderer<EconomyTrader, VillagerModel<EconomyTrader>> {

    /**
     * The path is in the default namespace, so every trader reuses the vanilla villager skin;
     * getTextureLocation ignores its argument and returns this.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/villager/villager.png");

    public EconomyTraderRenderer(EntityRendererProvider.Context ctx) {
        super(ctx,
                new VillagerModel<>(ctx.bakeLayer(ModelLayers.VILLAGER)),
                0.5F);
        // CustomHeadLayer draws a head-slot skull, block or item on top of the villager model.
        this.addLayer(new CustomHeadLayer<>(this, ctx.getModelSet(), ctx.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(EconomyTrader entity) {
        return TEXTURE;
    }
}
