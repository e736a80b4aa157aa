/*
 * Checks that the renderer created for the trader entity type draws it as a plain villager. It
 * boots a game, builds the renderer through EntityRenderers, then checks the texture it returns
 * for a trader, the root layer of its villager model and the first entry of its render layers.
 */
package ru.zenrotix.economy_core.init.entities.renderer;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import standin.ExampleHost;

class EconomyTraderRendererTest {
    @Test
    void theTraderLooksLikeAPlainVillager() throws Exception {
        ExampleHost.Game game = ExampleHost.boot();
        var renderer = assertInstanceOf(EconomyTraderRenderer.class, EntityRenderers.create(EconomyEntities.TRADER.get()));

        assertEquals("minecraft:textures/entity/villager/villager.png",
                renderer.getTextureLocation(TestWorld.trader(game.level(), 0, 0)).toString());
        assertEquals(ModelLayers.VILLAGER, assertInstanceOf(VillagerModel.class, renderer.getModel()).root().layer());
        // The layers field is declared on LivingEntityRenderer and read by reflection, so
        // setAccessible is needed; the head layer must come first in that list.
        Field layers = LivingEntityRenderer.class.getDeclaredField("layers");
        layers.setAccessible(true);
        assertInstanceOf(CustomHeadLayer.class, ((List<?>) layers.get(renderer)).get(0));
    }
}
