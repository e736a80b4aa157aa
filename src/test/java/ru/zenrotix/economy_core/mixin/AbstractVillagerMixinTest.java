package ru.zenrotix.economy_core.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import ru.zenrotix.economy_core.TestWorld;
import standin.ExampleHost;

class AbstractVillagerMixinTest {
    private static String listing(MerchantOffer o) { return o.getItemCostA() + " " + o.getItemCostB() + " " + o.getResult(); }

    @Test
    void sameUuidProfessionAndLevelGiveEqualOffers() {
        ServerLevel level = ExampleHost.boot().level();
        Villager a = TestWorld.villager(level, VillagerProfession.ARMORER, 5, 0, 0);
        Villager b = TestWorld.villager(level, VillagerProfession.ARMORER, 5, 3, 0);
        b.setUUID(a.getUUID());
        MerchantOffers oa = a.getOffers(), ob = b.getOffers();
        assertEquals(2, oa.size());
        assertEquals(2, ob.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(listing(oa.get(i)), listing(ob.get(i)));
            assertTrue(ItemStack.matches(oa.get(i).getResult(), ob.get(i).getResult()), "same enchantments too");
        }
    }

    @Test
    void eachUuidPicksAtMostTwoDistinctListingsALevel() {
        ServerLevel level = ExampleHost.boot().level();
        Set<String> picks = new HashSet<>();
        for (int n = 0; n < 20; n++) {
            MerchantOffers armorer = TestWorld.villager(level, VillagerProfession.ARMORER, 5, n, 0).getOffers();
            assertEquals(2, armorer.size());
            assertTrue(!listing(armorer.get(0)).equals(listing(armorer.get(1))));
            picks.add(listing(armorer.get(0)) + " | " + listing(armorer.get(1)));
            // Weaponsmith level 3 lists a bow and a shield: both, once each. Level 1 lists one trade.
            MerchantOffers smith = TestWorld.villager(level, VillagerProfession.WEAPONSMITH, 3, n, 5).getOffers();
            assertEquals(2, smith.size());
            assertEquals(Set.of(Items.BOW, Items.SHIELD), smith.stream().map(o -> o.getResult().getItem()).collect(Collectors.toSet()));
            assertEquals(1, TestWorld.villager(level, VillagerProfession.WEAPONSMITH, 1, n, 10).getOffers().size());
        }
        assertTrue(picks.size() > 1, "other villagers get their own pick: " + picks);
    }
}
