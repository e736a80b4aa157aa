// Stand-in for Minecraft's vanilla sounds (those used here).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds the events without registering them, and the click sound is a direct holder rather than a
 * registry reference as in Minecraft.
 */
public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent VILLAGER_YES = of("entity.villager.yes");
    public static final SoundEvent WANDERING_TRADER_AMBIENT = of("entity.wandering_trader.ambient");
    public static final SoundEvent WANDERING_TRADER_HURT = of("entity.wandering_trader.hurt");
    public static final SoundEvent WANDERING_TRADER_DEATH = of("entity.wandering_trader.death");
    public static final SoundEvent WANDERING_TRADER_YES = of("entity.wandering_trader.yes");
    public static final SoundEvent WANDERING_TRADER_NO = of("entity.wandering_trader.no");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));

    private static SoundEvent of(String name) { return new SoundEvent(ResourceLocation.withDefaultNamespace(name)); }
}
