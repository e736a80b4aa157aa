// Stand-in for Minecraft's AbstractVillager: offers, trading player, trade notification.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import standin.MixinInjector;

public abstract class AbstractVillager extends AgeableMob {
    @Nullable
    protected MerchantOffers offers;
    @Nullable
    private Player tradingPlayer;

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    /**
     * This also works on the client, while the game throws when offers are loaded client side.
     */
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    public void setTradingPlayer(@Nullable Player player) { tradingPlayer = player; }

    @Nullable
    public Player getTradingPlayer() { return tradingPlayer; }

    public boolean isTrading() { return tradingPlayer != null; }

    /**
     * The game's version also resets the ambient sound timer, triggers the trade advancement and,
     * under NeoForge, posts a trade event; none of that happens here.
     */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        rewardTradeXp(offer);
    }

    protected abstract void rewardTradeXp(MerchantOffer offer);

    protected abstract void updateTrades();

    public boolean showProgressBar() { return true; }

    public SoundEvent getNotifyTradeSound() { return SoundEvents.VILLAGER_YES; }

    /**
     * Always the yes sound here, while the game gives the no sound for false.
     */
    protected SoundEvent getTradeUpdatedSound(boolean yes) { return SoundEvents.VILLAGER_YES; }

    protected void addOffersFromItemListings(MerchantOffers offers, VillagerTrades.ItemListing[] listings, int max) {
        CallbackInfo ci = new CallbackInfo("addOffersFromItemListings", true);
        MixinInjector.head(this, "addOffersFromItemListings", ci, offers, listings, max);
        if (ci.isCancelled()) return;
        List<VillagerTrades.ItemListing> list = new ArrayList<>(List.of(listings));
        int added = 0;
        while (added < max && !list.isEmpty()) {
            MerchantOffer offer = list.remove(random.nextInt(list.size())).getOffer(this, random);
            if (offer != null) {
                offers.add(offer);
                added++;
            }
        }
    }
}
