/*
 * Runs a trader that pools copies of nearby professional villagers' offers into one list and
 * resells items players sold to it. refreshOffers rebuilds the list on interaction, through
 * refreshNow, and every REFRESH_INTERVAL ticks while nobody trades, keeping sources index-aligned
 * with the pooled offers. Buyback offers follow the pooled ones, so a slot at or past
 * sources.size() addresses buybackView instead. canTrade and onOfferTraded use that mapping to
 * check stock and to apply each trade to the real villager. Home, tent and buyback totals persist
 * in the save tag.
 */
package ru.zenrotix.economy_core.init.entities.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

import ru.zenrotix.economy_core.init.tride.TradePricing;
import ru.zenrotix.economy_core.init.tride.TraderMenu;
import ru.zenrotix.economy_core.init.tride.TraderPrices;

/**
 * Трейдер наших покупок: ищет ближайшую кровать-дом в радиусе {@value #BED_SEARCH_RADIUS} блоков,
 * учитывает ВСЕХ крестьян в радиусе {@value #VILLAGE_RADIUS} и даёт один общий ассортимент —
 * все уникальные офферы со всех, плюс выкупленные у игроков предметы.
 */
public class EconomyTrader extends AbstractVillager {

    /**
     * Radius for the closest HOME point search, which runs only while no valid bed is remembered.
     */
    private static final int BED_SEARCH_RADIUS = 200;
    /**
     * AABB(center) is one block, so inflate(200) spans 401 blocks per axis: a center at x=0 covers
     * x=-200 to x=201.
     */
    private static final int VILLAGE_RADIUS = 200;
    /**
     * Radius of the wander restriction around the home bed.
     */
    private static final int WANDER_RADIUS = 32;
    /**
     * Ticks between idle rebuilds, tested as tickCount modulo this value; at 20 ticks per second
     * that is every 10 seconds.
     */
    private static final int REFRESH_INTERVAL = 200;

    /** Наценка выкупа = 150% базовой цены. */
    private static final double BUYBACK_MARKUP = 1.5;
    /** Лимит уникальных предметов выкупа — чтобы список не разрастался бесконечно. */
    private static final int MAX_BUYBACK = 60;

    /** Источник оффера: какой крестьянин и индекс его оффера. */
    private record Source(UUID villager, int index) {}

    /**
     * Entry i names the villager and offer index behind offer i; refreshOffers writes this list
     * wherever it writes a pooled offer, which keeps the two aligned.
     */
    private final List<Source> sources = new ArrayList<>();
    @Nullable
    private BlockPos homePos;
    /**
     * -1 means no value; it is only saved and loaded as LastRestockDay.
     */
    private long lastRestockDay = -1L;
    /** Позиция палатки трейдера. */
    @Nullable
    private BlockPos tentPos;

    public EconomyTrader(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
        this.setInvulnerable(true);
    }

    @Nullable
    public BlockPos getTentPos() {
        return this.tentPos;
    }

    public void setTentPos(@Nullable BlockPos pos) {
        this.tentPos = pos;
    }

    /** Накопленный выкуп: прототип предмета (1 шт.) и общее количество. */
    private static final class Buyback {
        /**
         * Count-1 copy serving as the match key and as the template for the stacks sold back.
         */
        final ItemStack proto;
        int amount;

        Buyback(ItemStack proto, int amount) {
            this.proto = proto;
            this.amount = amount;
        }
    }

    /** Персистентно: ключ по прототипу, значение = сколько штук всего накоплено. */
    private final List<Buyback> buyback = new ArrayList<>();
    /** Записи выкупа в порядке последних добавленных офферов выкупа. */
    private final List<Buyback> buybackView = new ArrayList<>();

    /** Принудить пересборку товаров. */
    public void refreshNow(Player player) {
        if (this.level() instanceof ServerLevel sl) refreshOffers(sl, player);
    }

    /** Игрок продал нам предмет — запоминаем, сколько штук этого предмета накопилось. */
    public void addBuyback(ItemStack proto, int amount) {
        // Matching ignores count: selling 16 and then 8 of one item with equal components gives
        // one entry of 24.
        for (Buyback b : buyback) {
            if (ItemStack.isSameItemSameComponents(b.proto, proto)) {
                b.amount += amount;
                return;
            }
        }
        // Past MAX_BUYBACK the entry at index 0, the earliest still kept, is dropped, so the 61st
        // distinct item evicts the first.
        buyback.add(new Buyback(proto.copyWithCount(1), amount));
        if (buyback.size() > MAX_BUYBACK) buyback.remove(0);
    }

    /** Дописывает к офферам выкупленные у игроков предметы с наценкой. */
    private void appendBuyback(MerchantOffers offers) {
        // Rebuilt in offer order and only for items that got an offer, so view entry k belongs to
        // offer sources.size() + k.
        buybackView.clear();
        for (Buyback b : buyback) {
            TraderPrices.Quote q = TraderPrices.quote(b.proto);
            if (q == null) continue;
            // Whole batches only: amount 10 with quote count 4 gives 2 batches, while amount 3
            // gives 0 and the item is skipped, as are items with no quote.
            int batches = b.amount / q.count();
            if (batches <= 0) continue;
            // Quote times 1.5 rounded up, at least 1: a quote of 3 costs 5, a quote of 0 costs 1.
            int price = Math.max(1, (int) Math.ceil(q.amount() * BUYBACK_MARKUP));
            // maxUses equals the batch count, so the offer reads as out of stock after that many
            // sales; it carries 0 XP.
            offers.add(new MerchantOffer(
                    new ItemCost(q.currency(), price),
                    Optional.empty(),
                    b.proto.copyWithCount(q.count()),
                    0, batches, 0, 0.0F, 0
            ));
            buybackView.add(b);
        }
    }

    @Override
    public boolean canBeSeenAsEnemy() {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.WANDERING_TRADER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WANDERING_TRADER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WANDERING_TRADER_DEATH;
    }

    @Override
    protected SoundEvent getTradeUpdatedSound(boolean isYesSound) {
        return isYesSound ? SoundEvents.WANDERING_TRADER_YES : SoundEvents.WANDERING_TRADER_NO;
    }

    public static AttributeSupplier.Builder createTraderAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.5D)
                .add(Attributes.FOLLOW_RANGE, 48.0D);
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType type,
            @Nullable SpawnGroupData data
    ) {
        return super.finalizeSpawn(level, difficulty, type, data);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        this.goalSelector.addGoal(2, new LookAtTradingPlayerGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    /**
     * Left empty so offers come only from refreshOffers.
     */
    @Override
    protected void updateTrades() {
    }

    /**
     * Empty: pooled-trade XP comes from the orbs moved in onOfferTraded, and sale XP from
     * spawnSellXp.
     */
    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
    }

    @Override
    public boolean showProgressBar() {
        return false;
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.WANDERING_TRADER_YES;
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel svl, AgeableMob other) {
        return null;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * Открывает собственное меню торговли {@link TraderMenu} вместо ванильного.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        System.out.println("[Trader] mobInteract called, hand=" + hand + ", client=" + this.level().isClientSide);
        ItemStack held = player.getItemInHand(hand);
        // Spawn eggs and dead or baby traders fall through to the inherited handling without
        // opening the menu.
        if (held.is(Items.VILLAGER_SPAWN_EGG) || !this.isAlive() || this.isBaby()) {
            System.out.println("[Trader] skipped: egg/dead/baby -> super.mobInteract");
            return super.mobInteract(player, hand);
        }
        if (hand == InteractionHand.MAIN_HAND) {
            player.awardStat(Stats.TALKED_TO_VILLAGER);
        }

        if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
            // While a trading player is set, further clicks are consumed without opening a second
            // menu.
            if (this.isTrading()) {
                System.out.println("[Trader] already trading with " + this.getTradingPlayer());
                return InteractionResult.CONSUME;
            }
            try {
                // Rebuilt for this player, so reputation and Hero of the Village discounts apply
                // to the copies shown.
                this.refreshOffers(serverLevel, player);
                System.out.println("[Trader] offers after refresh: " + this.getOffers().size());
                // Set before opening so other clicks and customServerAiStep see the trader as
                // busy; it is cleared below if no menu id comes back.
                this.setTradingPlayer(player);
                OptionalInt opened = player.openMenu(
                        new SimpleMenuProvider(
                                (id, inv, p) -> new TraderMenu(id, inv, this),
                                this.getDisplayName()
                        ),
                        buf -> {
                            // Open data: entity id, then offers via MerchantOffers.STREAM_CODEC;
                            // the reader must take them in this order.
                            buf.writeVarInt(this.getId());
                            MerchantOffers.STREAM_CODEC.encode(buf, this.getOffers());
                        }
                );
                System.out.println("[Trader] menu opened: " + opened.isPresent());
                if (opened.isEmpty()) {
                    this.setTradingPlayer(null);
                }
            } catch (Throwable e) {
                System.out.println("[Trader] FAILED to open menu: " + e);
                e.printStackTrace();
                this.setTradingPlayer(null);
            }
        }

        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        Player tp = this.getTradingPlayer();
        // Once the trading player's open container is no longer a TraderMenu, the busy state is
        // dropped.
        if (tp != null && !(tp.containerMenu instanceof TraderMenu)) {
            this.setTradingPlayer(null);
        }

        // Skipped while someone trades, because a rebuild would shift offers and sources under an
        // open menu's slot indices; no player is passed, so no player discounts apply.
        if (this.tickCount % REFRESH_INTERVAL == 0 && this.getTradingPlayer() == null
                && this.level() instanceof ServerLevel serverLevel) {
            refreshOffers(serverLevel, null);
        }
    }

    private void refreshOffers(ServerLevel level, @Nullable Player player) {
        // Searched again only when no bed is remembered or the remembered block is no longer a
        // bed; ANY occupancy lets claimed beds count.
        if (this.homePos == null || !level.getBlockState(this.homePos).is(BlockTags.BEDS)) {
            this.homePos = level.getPoiManager()
                    .findClosest(holder -> holder.is(PoiTypes.HOME), this.blockPosition(),
                            BED_SEARCH_RADIUS, PoiManager.Occupancy.ANY)
                    .orElse(null);
            // With a bed, wandering is held within WANDER_RADIUS of it; without one, any
            // restriction is lifted.
            if (this.homePos != null) {
                this.restrictTo(this.homePos, WANDER_RADIUS);
            } else {
                this.clearRestriction();
            }
        }

        // Cleared in place together with sources so both start empty and grow in step.
        MerchantOffers offers = this.getOffers();
        offers.clear();
        sources.clear();

        // Собираем ВСЕХ крестьян в радиусе вокруг точки привязки
        // (home-bed или текущая позиция).
        BlockPos center = this.homePos != null ? this.homePos : this.blockPosition();
        AABB box = new AABB(center).inflate(VILLAGE_RADIUS);

        // Источники офферов: живые взрослые крестьяне с профессией (не NONE и не Nitwit).
        List<Villager> villagers = level.getEntitiesOfClass(Villager.class, box, v ->
                v.isAlive() && !v.isBaby()
                        && v.getVillagerData().getProfession() != VillagerProfession.NONE
                        && v.getVillagerData().getProfession() != VillagerProfession.NITWIT);

        for (Villager villager : villagers) {
            MerchantOffers vo = villager.getOffers();
            // i goes into Source so a trade can find this exact offer in the villager's live list.
            for (int i = 0; i < vo.size(); i++) {
                MerchantOffer offer = vo.get(i);
                if (!acceptOffer(offer)) continue;
                // Клонируем оффер; цены для игрока применяем только к копии.
                MerchantOffer copy = new MerchantOffer(
                        offer.getItemCostA(), offer.getItemCostB(), offer.getResult().copy(),
                        offer.getUses(), offer.getMaxUses(), offer.getXp(), offer.getPriceMultiplier(),
                        offer.getDemand());
                if (player != null) applyPrices(copy, villager, player);
                // Looked up with the original offer; same() ignores price diffs, so adjusted
                // copies still match.
                int dup = indexOfSame(offers, offer);
                if (dup < 0) {
                    offers.add(copy);
                    sources.add(new Source(villager.getUUID(), i));
                } else {
                    // Дубль: заменяем, если прежний распродан, а новый нет, или новый не распродан
                    // и дешевле; иначе оставляем уже принятый.
                    MerchantOffer prev = offers.get(dup);
                    // A sold-out kept offer loses to an in-stock one; otherwise a newcomer wins
                    // only if it is in stock with a strictly lower countA, e.g. 8 beats 10 but 10
                    // or 12 does not. Offer and source are swapped at the same index.
                    boolean better;
                    if (prev.isOutOfStock() && !copy.isOutOfStock()) better = true;
                    else if (copy.isOutOfStock() || TradePricing.countA(copy) >= TradePricing.countA(prev)) better = false;
                    else better = true;
                    if (better) {
                        offers.set(dup, copy);
                        sources.set(dup, new Source(villager.getUUID(), i));
                    }
                }
            }
        }

        // Appended last, so buyback starts at index sources.size(), the boundary canTrade and
        // onOfferTraded test.
        appendBuyback(offers);

        System.out.println("[Trader] bed=" + this.homePos
                + ", villagers=" + villagers.size()
                + ", offers=" + offers.size());
    }

    /**
     * Цена для игрока: скидка по репутации у крестьянина-источника и от эффекта «Герой деревни».
     */
    private static void applyPrices(MerchantOffer offer, Villager villager, Player player) {
        // 1) репутация
        offer.resetSpecialPriceDiff();
        // After the reset, reputation times the multiplier, floored, is subtracted: rep 40 at 0.05
        // takes 2 off, rep 10 at 0.05 changes nothing, rep -20 at 0.2 adds 4.
        int rep = villager.getPlayerReputation(player);
        if (rep != 0) offer.addToSpecialPriceDiff(-Mth.floor(rep * offer.getPriceMultiplier()));

        // 2) Герой деревни
        MobEffectInstance hero = player.getEffect(MobEffects.HERO_OF_THE_VILLAGE);
        if (hero != null) {
            // 30% plus 6.25% per amplifier level of base cost A, floored, at least 1: amplifier 0
            // on a cost of 10 takes 3 off, and on a cost of 2 still takes 1.
            double d = 0.3D + 0.0625D * hero.getAmplifier();
            int discount = (int) Math.floor(d * offer.getBaseCostA().getCount());
            offer.addToSpecialPriceDiff(-Math.max(discount, 1));
        }
    }

    private static int indexOfSame(List<MerchantOffer> list, MerchantOffer offer) {
        for (int i = 0; i < list.size(); i++) {
            if (same(list.get(i), offer)) return i;
        }
        return -1;
    }

    /**
     * Находит исходный оффер у живого крестьянина-источника; самого крестьянина кладёт в holder[0].
     */
    @Nullable
    private MerchantOffer findSourceOffer(int index, @Nullable Villager[] holder) {
        // Only pooled slots resolve; buyback and negative indices give null, as do a villager not
        // found by UUID or dead, and a recorded index past its current offers.
        if (index < 0 || index >= this.sources.size()) return null;
        if (!(this.level() instanceof ServerLevel sl)) return null;
        Source s = this.sources.get(index);
        if (!(sl.getEntity(s.villager()) instanceof Villager v) || !v.isAlive()) return null;
        MerchantOffers vo = v.getOffers();
        if (s.index() >= vo.size()) return null;
        // The returned offer is the villager's live one, not the trader's copy; holder is
        // optional.
        if (holder != null) holder[0] = v;
        return vo.get(s.index());
    }

    /** Можно ли торговать оффером: для выкупа — остался ли товар, иначе — доступен ли исходный оффер. */
    public boolean canTrade(int index) {
        // Buyback slots are tradeable while the view entry still holds units.
        if (index >= sources.size()) {
            int k = index - sources.size();
            return k < buybackView.size() && buybackView.get(k).amount > 0;
        }
        MerchantOffer orig = findSourceOffer(index, null);
        // Stock is judged on the live villager offer, so sales made directly with that villager
        // count.
        return orig != null && !orig.isOutOfStock();
    }

    /**
     * Применяем сделку к исходному крестьянину и возвращаем число использований оффера;
     * -1, если источник не найден.
     */
    public int onOfferTraded(int index, Player player) {
        // A buyback sale removes one quote batch, or 1 unit without a quote: amount 10 with count
        // 4 leaves 6.
        if (index >= sources.size()) {
            int k = index - sources.size();
            if (k >= 0 && k < buybackView.size()) {
                Buyback b = buybackView.get(k);
                TraderPrices.Quote q = TraderPrices.quote(b.proto);
                b.amount -= q == null ? 1 : q.count();
                // Emptied entries leave buyback but stay in buybackView until the next rebuild,
                // where canTrade refuses them; the result is the shown offer's uses plus one.
                if (b.amount <= 0) buyback.remove(b);
                return getOffers().get(index).getUses() + 1;
            }
            return -1;
        }
        Villager[] holder = new Villager[1];
        MerchantOffer orig = findSourceOffer(index, holder);
        if (orig == null) return -1;
        Villager v = holder[0];

        // notifyTrade использует торгующего игрока крестьянина — временно ставим покупателя.
        boolean temp = v.getTradingPlayer() == null;
        if (temp) v.setTradingPlayer(player);
        v.notifyTrade(orig);
        if (temp) v.setTradingPlayer(null);

        // Опыт, только что выпавший у крестьянина от сделки, переносим к трейдеру.
        if (this.level() instanceof ServerLevel sl && orig.shouldRewardExp()) {
            int xp = 0;
            // Only orbs with tickCount 0, created this tick, in a box around the villager widened
            // by 1 and 1.5 blocks are moved and respawned above the trader.
            for (ExperienceOrb orb : sl.getEntitiesOfClass(ExperienceOrb.class,
                    v.getBoundingBox().inflate(1.0, 1.5, 1.0), o -> o.tickCount == 0)) {
                xp += orb.getValue();
                orb.discard();
            }
            if (xp > 0) ExperienceOrb.award(sl, this.position().add(0.0, 0.5, 0.0), xp);
        }
        return orig.getUses();
    }

    /** Спавнит опыт рядом с трейдером. */
    public void spawnSellXp(int xp) {
        // Nothing spawns for zero or negative XP or on the client.
        if (xp > 0 && this.level() instanceof ServerLevel sl) {
            ExperienceOrb.award(sl, this.position().add(0.0, 0.5, 0.0), xp);
        }
    }

    /** Хук фильтрации: подклассы могут отсеивать офферы. По умолчанию берём всё. */
    protected boolean acceptOffer(MerchantOffer offer) {
        // Returning false drops an offer before it is copied, priced or deduplicated.
        return true;
    }

    /**
     * ItemStack.matches checks item, count and components, so all three stacks must agree while
     * special price diffs play no part.
     */
    private static boolean same(MerchantOffer a, MerchantOffer b) {
        return ItemStack.matches(a.getBaseCostA(), b.getBaseCostA())
                && ItemStack.matches(a.getCostB(), b.getCostB())
                && ItemStack.matches(a.getResult(), b.getResult());
    }

    /** Есть ли в списке такой же оффер. */
    private static boolean containsSame(List<MerchantOffer> list, MerchantOffer offer) {
        for (MerchantOffer o : list) {
            if (same(o, offer)) return true;
        }
        return false;
    }

    /** Число использований совпадающего оффера из старого списка, иначе 0. */
    private static int findOldUses(List<MerchantOffer> old, MerchantOffer offer) {
        for (MerchantOffer o : old) {
            if (same(o, offer)) return o.getUses();
        }
        return 0;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.homePos != null) {
            tag.putIntArray("Home", new int[]{this.homePos.getX(), this.homePos.getY(), this.homePos.getZ()});
        }
        if (this.tentPos != null) {
            tag.putIntArray("Tent", new int[]{this.tentPos.getX(), this.tentPos.getY(), this.tentPos.getZ()});
        }
        ListTag list = new ListTag();
        // List order is kept in the save, so eviction order survives a reload.
        for (Buyback b : buyback) {
            CompoundTag t = new CompoundTag();
            t.put("Item", b.proto.save(this.registryAccess()));
            t.putInt("Amount", b.amount);
            list.add(t);
        }
        tag.put("Buyback", list);
        tag.putLong("LastRestockDay", lastRestockDay);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as an empty array and fails the length check; a loaded home restores
        // the wander restriction.
        int[] home = tag.getIntArray("Home");
        if (home.length == 3) {
            this.homePos = new BlockPos(home[0], home[1], home[2]);
            this.restrictTo(this.homePos, WANDER_RADIUS);
        }
        int[] tent = tag.getIntArray("Tent");
        if (tent.length == 3) {
            this.tentPos = new BlockPos(tent[0], tent[1], tent[2]);
        }
        buyback.clear();
        // Entries of any type other than a compound tag are not read.
        ListTag list = tag.getList("Buyback", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            Tag item = t.get("Item");
            // Entries without Item or failing to parse are dropped; a missing Amount reads as 0,
            // giving no offer until more is sold.
            if (item == null) continue;
            ItemStack.parse(this.registryAccess(), item)
                    .ifPresent(s -> buyback.add(new Buyback(s, t.getInt("Amount"))));
        }
        lastRestockDay = tag.contains("LastRestockDay") ? tag.getLong("LastRestockDay") : -1L;
    }
}
