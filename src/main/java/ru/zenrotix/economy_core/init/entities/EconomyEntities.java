/*
 * Registers one entity type, the trader, in the economy_core namespace; as with any
 * DeferredRegister, TRADER resolves only after ENTITIES is registered to the mod event bus.
 */
package ru.zenrotix.economy_core.init.entities;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.zenrotix.economy_core.init.entities.entity.EconomyTrader;

public class EconomyEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "economy_core");

    /**
     * Misc category, 0.6 by 1.95 block hitbox, and clients track it within 10 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EconomyTrader>> TRADER =
            ENTITIES.register("trader", () -> EntityType.Builder.of(EconomyTrader::new, MobCategory.MISC)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .build("trader"));
}
