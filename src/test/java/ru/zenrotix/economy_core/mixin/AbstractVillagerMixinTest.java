/*
 * Checks that two armorer villagers, built with one differing argument and then given the same
 * UUID, get matching trades. Each must list exactly two offers with equal costs and results,
 * result enchantments included.
 */
package ru.zenrotix.economy_core.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import ru.zenrotix.economy_core.TestWorld;
import standin.ExampleHost;

class AbstractVillagerMixinTest {
    /**
     * Joins both costs and the result as text. ItemStack text shows only count and item, not
     * components, so enchantments are compared separately with ItemStack.matches below.
     */
    private static String listing(MerchantOffer o) { return o.getItemCostA() + " " + o.getItemCostB() + " " + o.getResult(); }

    @Test
    void sameUuidProfessionAndLevelGiveEqualOffers() {
        ServerLevel level = ExampleHost.boot().level();
        Villager a = TestWorld.villager(level, VillagerProfession.ARMORER, 5, 0, 0);
        Villager b = TestWorld.villager(level, VillagerProfession.ARMORER, 5, 3, 0);
        // The UUID is copied before either getOffers call, since vanilla's getOffers builds
        // missing offers on its first call.
        b.setUUID(a.getUUID());
        MerchantOffers oa = a.getOffers(), ob = b.getOffers();
        assertEquals(2, oa.size());
        assertEquals(2, ob.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(listing(oa.get(i)), listing(ob.get(i)));
            assertTrue(ItemStack.matches(oa.get(i).getResult(), ob.get(i).getResult()), "same enchantments too");
        }
    }
}
