/*
 * Cancels every target change whose new target is an EconomyTrader, so living entities are kept
 * from targeting the trader alongside its canBeSeenAsEnemy returning false.
 */
package ru.zenrotix.economy_core.init.entities.entity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

@EventBusSubscriber(modid = "economy_core")
public class TraderTargetEvents {

    /**
     * Отменяем любой выбор трейдера в качестве цели.
     */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent e) {
        if (e.getNewAboutToBeSetTarget() instanceof EconomyTrader) {
            e.setCanceled(true);
        }
    }
}
