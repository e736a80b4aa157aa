/*
 * Checks that booting the game through the example host leaves the listed pieces of the mod
 * registered: the trader entity type with its movement speed, the gold coin item, the trader menu
 * and its screen, four data attachments, the common config, the trader renderer, the emerald HUD
 * layer, three network payloads and the trader's spawn placement. The single test boots once and
 * then reads each global registry under the mod's namespace, so a missing registration fails on
 * its own assertion.
 */
package ru.zenrotix.economy_core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import ru.zenrotix.economy_core.init.entities.renderer.EconomyTraderRenderer;
import ru.zenrotix.economy_core.init.items.EcoItems;
import ru.zenrotix.economy_core.init.tride.EconomyMenus;
import standin.ExampleHost;

class EconomyCoreTest {
    /**
     * Builds an id in the mod's namespace, so each lookup below names only the path.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(EconomyCore.MODID, path); }

    @Test
    void loadingRegistersEverythingTheModOffers() {
        ExampleHost.Game game = ExampleHost.boot();

        assertEquals(EconomyEntities.TRADER.get(), BuiltInRegistries.ENTITY_TYPE.get(id("trader")));
        // The trader's default attribute supplier must carry a movement speed of exactly 0.5, so a
        // changed value in the attribute setup fails here.
        assertEquals(0.5D, DefaultAttributes.getSupplier(EconomyEntities.TRADER.get()).getValue(Attributes.MOVEMENT_SPEED));
        assertEquals(EcoItems.GOLD_COIN.get(), BuiltInRegistries.ITEM.get(id("gold_coin")));
        assertEquals(EconomyMenus.TRADER.get(), BuiltInRegistries.MENU.get(id("trader")));
        // Each attachment id is passed as the assertion message, so a failure names the one that
        // is absent.
        for (String a : List.of("balance", "coin_balance", "trade_memory", "last_profession"))
            assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id(a)), a);
        assertEquals(Config.SPEC, game.mod().getConfigs().get(ModConfig.Type.COMMON));
        assertTrue(MenuScreens.hasScreen(EconomyMenus.TRADER.get()));
        // EntityRenderers.create must build a renderer of the mod's own class for the trader type,
        // not just any renderer.
        assertInstanceOf(EconomyTraderRenderer.class, EntityRenderers.create(EconomyEntities.TRADER.get()));
        assertTrue(game.client().guiLayers.containsKey(id("emerald_hud")));
        for (String p : List.of("withdraw", "sync_prices", "sync_offers"))
            assertTrue(PayloadRegistrar.PAYLOADS.containsKey(id(p)), p);
        assertTrue(SpawnPlacements.hasPlacement(EconomyEntities.TRADER.get()));
    }
}
