package ru.zenrotix.economy_core.init.entities.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;

import ru.zenrotix.economy_core.init.economy.EconomyAttachments;

/**
 * Запоминает офферы крестьянина под его профессией перед сменой профессии и при возврате
 * к этой профессии подменяет текущие офферы на запомненные.
 * <p>
 * Память хранится в DataAttachment крестьянина.
 */
public final class VillagerTradeLock {

    /**
     * Unemployed villagers and nitwits have no trades, so nothing is stored or restored for them.
     */
    private static boolean hasTrades(VillagerProfession p) {
        return p != VillagerProfession.NONE && p != VillagerProfession.NITWIT;
    }

    /**
     * The registry id string, such as "minecraft:farmer", serves as the memory key.
     */
    private static String key(VillagerProfession p) {
        return BuiltInRegistries.VILLAGER_PROFESSION.getKey(p).toString();
    }

    /**
     * Перед сменой профессии: запоминаем текущие офферы под СТАРОЙ профессией,
     * перезаписывая прежнюю запись для неё.
     */
    public static void remember(Villager v, VillagerProfession old) {
        if (!hasTrades(old)) return;
        MerchantOffers offers = v.getOffers();
        // An empty list is not stored, so an earlier entry for this profession survives.
        if (offers.isEmpty()) return;
        // Copied into a new map and set back rather than edited in place. There is one entry per
        // profession, and the latest overwrites it.
        Map<String, MerchantOffers> mem = new HashMap<>(v.getData(EconomyAttachments.TRADE_MEMORY.get()));
        mem.put(key(old), offers);
        v.setData(EconomyAttachments.TRADE_MEMORY.get(), mem);
    }

    /** После смены профессии: если для новой есть запомненные офферы — подставляем их. */
    public static void restore(Villager v, VillagerProfession now) {
        if (!hasTrades(now)) return;
        MerchantOffers saved = v.getData(EconomyAttachments.TRADE_MEMORY.get()).get(key(now));
        if (saved == null) return;
        // The saved offers go into the villager's own list (it may be the saved list itself).
        MerchantOffers offers = v.getOffers();
        if (saved == offers) return;
        offers.clear();
        offers.addAll(saved);
    }

    private VillagerTradeLock() {}
}
