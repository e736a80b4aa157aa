/*
 * For Villager instances, replaces vanilla trade selection with a draw from a random source seeded
 * per villager, so the same villager at the same profession and level gets the same picks. At the
 * head of addOffersFromItemListings it draws listings without replacement until max offers are
 * added or none remain, then cancels the original method; other AbstractVillager subclasses fall
 * through to vanilla code.
 */
package ru.zenrotix.economy_core.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerMixin {
    @Inject(method = "addOffersFromItemListings", at = @At("HEAD"), cancellable = true)
    private void economy$seeded(MerchantOffers offers, VillagerTrades.ItemListing[] listings, int max, CallbackInfo ci) {
        if ((Object)this instanceof Villager v) {
            final VillagerData data = v.getVillagerData();
            // Deterministic seed from the villager's UUID, profession and level, so its offers are reproducible
            long seed =
                    v.getUUID().getMostSignificantBits() ^
                            Long.rotateLeft(v.getUUID().getLeastSignificantBits(), 17) ^
                            BuiltInRegistries.VILLAGER_PROFESSION.getKey(data.getProfession()).toString().hashCode() * 31L ^
                            data.getLevel() * 0x9E3779B97F4A7C15L;
            RandomSource rnd = RandomSource.create(seed);
            // The mutable copy lets each drawn listing be removed, so no listing is picked twice.
            ArrayList<VillagerTrades.ItemListing> list = new ArrayList<>(List.of(listings));
            int added = 0;
            while (added < max && !list.isEmpty()) {
                MerchantOffer offer = list.remove(rnd.nextInt(list.size())).getOffer(v, rnd);
                // A null offer still uses up its listing but doesn't count toward max, so fewer
                // than max offers can result.
                if (offer != null) { offers.add(offer); added++; }
            }
            // Skips the vanilla selection so offers are not added a second time.
            ci.cancel();
        }
    }
}
