/*
 * Tests VillagerTradeLock, which keeps a villager's offers per profession in the TRADE_MEMORY
 * attachment and gives them back when the villager returns to that profession. The first test
 * drives it through level ticks and the second calls remember and restore directly. Together they
 * check that keys are profession ids such as "minecraft:farmer", that NONE and NITWIT get no
 * entry, and that an empty list does not replace a stored one.
 */
package ru.zenrotix.economy_core.init.entities.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;

import ru.zenrotix.economy_core.TestWorld;
import ru.zenrotix.economy_core.init.economy.EconomyAttachments;
import standin.ExampleHost;

class VillagerTradeLockTest {
    /**
     * The memory maps a profession id string to the offers kept for it.
     */
    private static Map<String, MerchantOffers> memory(Villager v) { return v.getData(EconomyAttachments.TRADE_MEMORY.get()); }

    @Test
    void tickingKeepsEachProfessionsOffersAndGivesThemBack() {
        ServerLevel level = ExampleHost.boot().level();
        Villager v = TestWorld.villager(level, VillagerProfession.FARMER, 2, 0, 0);
        Villager none = TestWorld.villager(level, VillagerProfession.NONE, 1, 2, 0);
        Villager nitwit = TestWorld.villager(level, VillagerProfession.NITWIT, 1, 4, 0);
        // One tick is enough to store the farmer's list, and assertSame shows that the very list
        // object is kept.
        TestWorld.tick(level, 1);
        MerchantOffers first = v.getOffers();
        assertSame(first, memory(v).get("minecraft:farmer"));
        v.setVillagerData(new VillagerData(VillagerProfession.LIBRARIAN, 2));
        TestWorld.tick(level, 1);
        // After the profession change, the next tick stores the librarian's list under its own key
        // while the farmer's entry stays.
        assertSame(v.getOffers(), memory(v).get("minecraft:librarian"));
        v.setVillagerData(new VillagerData(VillagerProfession.FARMER, 2));
        TestWorld.tick(level, 1);
        // Switching back restores the farmer's original offers; they are compared by content with
        // List.copyOf, since the villager may now hold a different list object.
        assertEquals(List.copyOf(first), v.getOffers());
        // The villager's list, now holding the restored offers, is stored on the next 20th tick.
        TestWorld.tick(level, 20);
        assertSame(v.getOffers(), memory(v).get("minecraft:farmer"));
        assertTrue(memory(none).isEmpty());
        assertTrue(memory(nitwit).isEmpty());
    }

    @Test
    void rememberAndRestoreOnACall() {
        Villager v = TestWorld.villager(ExampleHost.boot().level(), VillagerProfession.FARMER, 1, 0, 0);
        MerchantOffers first = v.getOffers();
        VillagerTradeLock.remember(v, VillagerProfession.FARMER);
        VillagerTradeLock.remember(v, VillagerProfession.NONE);
        VillagerTradeLock.remember(v, VillagerProfession.NITWIT);
        v.setVillagerData(new VillagerData(VillagerProfession.CLERIC, 1));
        VillagerTradeLock.restore(v, VillagerProfession.CLERIC);
        // Restoring for CLERIC must not hand back the farmer's list, since entries are kept apart
        // by profession.
        assertNotSame(first, v.getOffers());
        // An empty list does not overwrite what is stored.
        v.getOffers().clear();
        VillagerTradeLock.remember(v, VillagerProfession.FARMER);
        v.setVillagerData(new VillagerData(VillagerProfession.FARMER, 1));
        VillagerTradeLock.restore(v, VillagerProfession.FARMER);
        assertEquals(List.copyOf(first), v.getOffers());
        // Only the farmer key exists, because the NONE and NITWIT calls added nothing.
        assertEquals(Set.of("minecraft:farmer"), memory(v).keySet());
    }
}
