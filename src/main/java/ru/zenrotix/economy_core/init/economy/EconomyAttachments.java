/*
 * Declares the per-entity data the economy keeps. The two integer account balances start at 0, are
 * saved, are synced to the client and are kept across death. A saved map of trade offers keyed by
 * profession and the last seen profession key are neither synced nor copied on death.
 */
package ru.zenrotix.economy_core.init.economy;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import ru.zenrotix.economy_core.EconomyCore;

public class EconomyAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, EconomyCore.MODID);

    /**
     * Emerald account. EconomyBank maps Items.EMERALD here and every other item to COIN_BALANCE;
     * syncing lets the client HUD add the account to the inventory count.
     */
    public static final Supplier<AttachmentType<Integer>> BALANCE =
            ATTACHMENTS.register("balance", () -> AttachmentType
                    .builder(() -> 0)
                    .serialize(Codec.INT)
                    .sync(ByteBufCodecs.VAR_INT)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<Integer>> COIN_BALANCE =
            ATTACHMENTS.register("coin_balance", () -> AttachmentType
                    .builder(() -> 0)
                    .serialize(Codec.INT)
                    .sync(ByteBufCodecs.VAR_INT)
                    .copyOnDeath()
                    .build());

    /**
     * Keys are profession registry ids as strings, written by VillagerTradeLockEvents. The map is
     * not synced, so only the server sees it.
     */
    public static final Supplier<AttachmentType<Map<String, MerchantOffers>>> TRADE_MEMORY =
            ATTACHMENTS.register("trade_memory", () -> AttachmentType
                    .<Map<String, MerchantOffers>>builder(HashMap::new)
                    .serialize(Codec.unboundedMap(Codec.STRING, MerchantOffers.CODEC))
                    .build());

    public static final Supplier<AttachmentType<String>> LAST_PROFESSION =
            ATTACHMENTS.register("last_profession", () -> AttachmentType
                    .<String>builder(() -> "")
                    .serialize(Codec.STRING)
                    .build());
}
