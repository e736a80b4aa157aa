/*
 * Records, on the server only, each villager's trade offers for every profession it has held. Each
 * tick it compares the villager's profession key with the last stored one. On a change it stores
 * the new key, and for professions other than none and nitwit it calls VillagerTradeLock.restore
 * if offers are saved for that key, or else saves the current offers. Between changes the current
 * offers are saved every 20 ticks.
 */
package ru.zenrotix.economy_core.init.economy;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import ru.zenrotix.economy_core.EconomyCore;
import ru.zenrotix.economy_core.init.entities.entity.VillagerTradeLock;

/**
 * Чем бы профессию ни меняли, при возврате к известной профе жителю
 * подставляется ранее сохранённый для неё набор сделок.
 * У жителей с профессией набор раз в 20 тиков записывается в аттач.
 */
@EventBusSubscriber(modid = EconomyCore.MODID)
public class VillagerTradeLockEvents {

    @SubscribeEvent
    public static void onTick(EntityTickEvent.Post e) {
        if (!(e.getEntity() instanceof Villager v) || v.level().isClientSide) return;

        var prof = v.getVillagerData().getProfession();
        String key = BuiltInRegistries.VILLAGER_PROFESSION.getKey(prof).toString();
        String last = v.getData(EconomyAttachments.LAST_PROFESSION.get());

        if (!key.equals(last)) {
            v.setData(EconomyAttachments.LAST_PROFESSION.get(), key);
            if (prof != VillagerProfession.NONE && prof != VillagerProfession.NITWIT) {
                MerchantOffers saved = v.getData(EconomyAttachments.TRADE_MEMORY.get()).get(key);
                if (saved != null) {
                    VillagerTradeLock.restore(v, prof);
                } else {
                    remember(v, key);
                }
            }
            // Returning here skips the periodic save on the tick of a change.
            return;
        }

        // Ticks where tickCount is 40 or 60 save; ticks 41 through 59 don't.
        if (v.tickCount % 20 != 0) return;
        if (prof == VillagerProfession.NONE || prof == VillagerProfession.NITWIT) return;

        remember(v, key);
    }

    private static void remember(Villager v, String key) {
        MerchantOffers offers = v.getOffers();
        Map<String, MerchantOffers> mem = v.getData(EconomyAttachments.TRADE_MEMORY.get());
        // The object returned by getOffers is stored as is, and nothing is written when that same
        // object is already under the key. Otherwise a new map with the entry added is set as the
        // attachment, and the previously stored map is left unchanged.
        if (mem.get(key) == offers) return;
        Map<String, MerchantOffers> copy = new HashMap<>(mem);
        copy.put(key, offers);
        v.setData(EconomyAttachments.TRADE_MEMORY.get(), copy);
    }
}
