/*
 * Checks that interacting with a vanilla villager is refused while the mod's trader still opens
 * trading. The test first tries the full interactOn path, then posts the bare EntityInteract event
 * to show that the refusal is a cancellation with a FAIL result. It finally repeats both with a
 * trader spawned nearby.
 */
package ru.zenrotix.economy_core.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;
import standin.ExampleHost;

class VillagerTradeBlockerTest {
    @Test
    void rightClickOnAVillagerFailsAndOpensNothingButNotOnTheTrader() {
        ExampleHost.Game game = ExampleHost.boot();
        Villager v = TestWorld.villager(game.level(), VillagerProfession.FARMER, 1, 1, 0);
        // A FAIL result alone isn't enough: the villager must have no trading player and the
        // client no open screen, which proves the trade UI never started.
        assertEquals(InteractionResult.FAIL, game.player().interactOn(v, InteractionHand.MAIN_HAND));
        assertNull(v.getTradingPlayer());
        assertNull(game.client().screen);
        // The plain interact event is cancelled as well.
        PlayerInteractEvent.EntityInteract plain = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player(), InteractionHand.MAIN_HAND, v));
        assertTrue(plain.isCanceled());
        assertEquals(InteractionResult.FAIL, plain.getCancellationResult());

        EconomyTrader trader = TestWorld.trader(game.level(), 3, 0);
        // The same event on the trader must not be cancelled, so the blocker tells the two
        // entities apart; the trader then records the player as its trading partner.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player(), InteractionHand.MAIN_HAND, trader)).isCanceled());
        assertNotEquals(InteractionResult.FAIL, game.player().interactOn(trader, InteractionHand.MAIN_HAND));
        assertEquals(game.player(), trader.getTradingPlayer());
    }
}
