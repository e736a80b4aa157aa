// Stand-in for Minecraft's LivingEntity: attributes and effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, addEffect replaces any existing instance and always returns true, and the
 * voice pitch has no random spread.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type);
    }

    public boolean isBaby() { return false; }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public float getVoicePitch() { return isBaby() ? 1.5F : 1.0F; }

    public boolean isPushable() { return isAlive(); }

    public boolean canBeSeenAsEnemy() { return !isInvulnerable(); }
}
