/*
 * Registers the trader menu type under the "economy_core" namespace; its factory builds a
 * TraderMenu from the buffer sent when the menu opens.
 */
package ru.zenrotix.economy_core.init.tride;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EconomyMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "economy_core");

    public static final DeferredHolder<MenuType<?>, MenuType<TraderMenu>> TRADER =
            MENUS.register("trader", () -> IMenuTypeExtension.create((id, inv, buf) -> new TraderMenu(id, inv, buf)));
}
