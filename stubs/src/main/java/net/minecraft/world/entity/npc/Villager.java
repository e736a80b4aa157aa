// Stand-in for Minecraft's Villager: profession data, trades from the live table, gossip, trade XP orbs.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private final GossipContainer gossips = new GossipContainer();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData data) {
        if (data.getProfession() != villagerData.getProfession()) offers = null;
        villagerData = data;
    }

    public GossipContainer getGossips() { return gossips; }

    public int getPlayerReputation(Player player) { return gossips.getReputation(player.getUUID(), t -> true); }

    @Override
    protected void updateTrades() {
        Int2ObjectMap<VillagerTrades.ItemListing[]> byLevel = VillagerTrades.TRADES.get(villagerData.getProfession());
        if (byLevel == null) return;
        VillagerTrades.ItemListing[] listings = byLevel.get(villagerData.getLevel());
        if (listings != null) addOffersFromItemListings(getOffers(), listings, 2);
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Unlike the game, the offer's XP is not added to the villager, so it never levels up and
        // the orb never gets the game's level-up bonus of 5.
        int orb = 3 + random.nextInt(4);
        if (offer.shouldRewardExp()) level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5D, getZ(), orb));
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        Villager baby = new Villager(EntityType.VILLAGER, level);
        baby.setBaby(true);
        return baby;
    }
}
