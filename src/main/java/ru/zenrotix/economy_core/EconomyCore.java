/*
 * Boots the mod. The constructor adds the common-setup and entity-attribute listeners to the mod
 * event bus and attaches the entity, menu, item, block and attachment deferred registers to that
 * bus. It registers this instance on the game event bus for the server-starting handler and
 * registers the common config. The nested client-only class binds the trader menu type to its
 * screen and the trader entity type to its renderer once those registries are filled.
 */
package ru.zenrotix.economy_core;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

import ru.zenrotix.economy_core.init.blocks.EcoBlocks;
import ru.zenrotix.economy_core.init.economy.EconomyAttachments;
import ru.zenrotix.economy_core.init.entities.EconomyEntities;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;
import ru.zenrotix.economy_core.init.entities.renderer.EconomyTraderRenderer;
import ru.zenrotix.economy_core.init.items.EcoItems;
import ru.zenrotix.economy_core.init.tride.EconomyMenus;
import ru.zenrotix.economy_core.init.tride.TraderMenu;
import ru.zenrotix.economy_core.init.tride.TraderScreen;

@Mod(EconomyCore.MODID)
public class EconomyCore {
    public static final String MODID = "economy_core";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Deferred registers have to be attached during mod construction so their entries get added
     * when the registry events fire; attaching them later would leave their entries unregistered.
     */
    public EconomyCore(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        EconomyEntities.ENTITIES.register(modEventBus);
        modEventBus.addListener(this::registerAttributes);
        EconomyMenus.MENUS.register(modEventBus);
        // Only this object's @SubscribeEvent instance methods, here onServerStarting, are picked
        // up from the game bus; commonSetup and registerAttributes are mod-bus listeners added by
        // method reference.
        NeoForge.EVENT_BUS.register(this);
        EcoItems.ITEMS.register(modEventBus);
        EcoBlocks.BLOCKS.register(modEventBus);
        EconomyAttachments.ATTACHMENTS.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // An entity type needs default attributes before it can spawn, so the trader's attribute
        // builder is built and bound to its type here. TRADER.get() resolves at this point because
        // entity registration runs before this event.
        event.put(EconomyEntities.TRADER.get(), EconomyTrader.createTraderAttributes().build());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        }

        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            // Each TraderMenu opened on the client gets a TraderScreen built from the menu, the
            // player's inventory and the title.
            event.register(EconomyMenus.TRADER.get(),
                    (TraderMenu menu, Inventory inv, Component title) -> new TraderScreen(menu, inv, title));
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(EconomyEntities.TRADER.get(), EconomyTraderRenderer::new);
        }
    }
}
