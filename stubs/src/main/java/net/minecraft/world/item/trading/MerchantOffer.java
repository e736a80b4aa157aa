// Stand-in for Minecraft's MerchantOffer: costs, result, stock and price adjustments.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    /**
     * Sends a cost as an item stack, so only item and count survive; Minecraft's cost codec also
     * carries component conditions.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemCost> COST_STREAM_CODEC =
            ItemStack.STREAM_CODEC.map(s -> new ItemCost(s.getItem(), s.getCount()), ItemCost::itemStack);
    /**
     * Uses its own field order, whereas Minecraft writes the result before the second cost and
     * adds an out-of-stock flag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffer> STREAM_CODEC = StreamCodec.of((buf, o) -> {
        COST_STREAM_CODEC.encode(buf, o.costA);
        buf.writeBoolean(o.costB.isPresent());
        o.costB.ifPresent(c -> COST_STREAM_CODEC.encode(buf, c));
        ItemStack.STREAM_CODEC.encode(buf, o.result);
        buf.writeInt(o.uses);
        buf.writeInt(o.maxUses);
        buf.writeInt(o.xp);
        buf.writeInt(o.specialPriceDiff);
        buf.writeFloat(o.priceMultiplier);
        buf.writeInt(o.demand);
    }, buf -> {
        ItemCost a = COST_STREAM_CODEC.decode(buf);
        Optional<ItemCost> b = buf.readBoolean() ? Optional.of(COST_STREAM_CODEC.decode(buf)) : Optional.empty();
        ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
        int uses = buf.readInt(), maxUses = buf.readInt(), xp = buf.readInt(), diff = buf.readInt();
        MerchantOffer o = new MerchantOffer(a, b, result, uses, maxUses, xp, buf.readFloat(), buf.readInt());
        o.specialPriceDiff = diff;
        return o;
    });

    private final ItemCost costA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int demand;
    private int specialPriceDiff;

    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, costB, result, 0, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp,
                         float priceMultiplier, int demand) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public ItemCost getItemCostA() { return costA; }

    public Optional<ItemCost> getItemCostB() { return costB; }

    public ItemStack getBaseCostA() { return costA.itemStack(); }

    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }

    public ItemStack getResult() { return result; }

    public int getUses() { return uses; }

    public int getMaxUses() { return maxUses; }

    public int getXp() { return xp; }

    public float getPriceMultiplier() { return priceMultiplier; }

    public int getDemand() { return demand; }

    public int getSpecialPriceDiff() { return specialPriceDiff; }

    public void addToSpecialPriceDiff(int d) { specialPriceDiff += d; }

    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }

    public void increaseUses() { uses++; }

    public void resetUses() { uses = 0; }

    public boolean isOutOfStock() { return uses >= maxUses; }

    /**
     * Always true here; Minecraft keeps a flag that a trade can turn off.
     */
    public boolean shouldRewardExp() { return true; }

    @Override
    public String toString() { return costA.count() + " " + costA.item().value() + costB.map(c -> " + " + c.count() + " " + c.item().value()).orElse("")
            + " -> " + result + " (" + uses + "/" + maxUses + ")"; }
}
