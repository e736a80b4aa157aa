/*
 * Cancels player right-clicks on any AbstractVillager, which includes villagers and wandering
 * traders, except the mod's EconomyTrader, so clicking them cannot open vanilla trading.
 */
package ru.zenrotix.economy_core.events;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.zenrotix.economy_core.EconomyCore;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

@EventBusSubscriber(modid = EconomyCore.MODID)
public class VillagerTradeBlocker {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Cancelling both the position-specific and the general interaction event with a FAIL
        // result stops the click at either stage.
        if (isBlocked(event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (isBlocked(event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    private static boolean isBlocked(Entity target) {
        // The trader check comes first so that EconomyTrader stays clickable even if it is itself
        // an AbstractVillager.
        if (target instanceof EconomyTrader) return false; // наш трейдер — блокировать не нужно

        // ловим ЛЮБОГО торгующего NPC
        return (target instanceof AbstractVillager);
    }
}
