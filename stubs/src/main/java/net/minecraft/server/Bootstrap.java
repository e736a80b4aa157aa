// Stand-in for Minecraft's bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

/**
 * Only touches one constant from each listed class so that their static fields register; unlike
 * Minecraft's, it keeps no done flag and sets up nothing else.
 */
public final class Bootstrap {
    public static void bootStrap() {
        List.of(Blocks.AIR, Items.AIR, Potions.HEALING, VillagerProfession.NONE, Attributes.MAX_HEALTH, EntityType.VILLAGER,
                MobEffects.HERO_OF_THE_VILLAGE, PoiTypes.HOME, Enchantments.SHARPNESS);
    }
}
