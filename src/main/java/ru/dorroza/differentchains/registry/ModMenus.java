/*
 * Registers two menu types, anchor selection and anchor confirmation, through Forge's menu-type
 * factory. That factory builds each menu on the client from a window id, the player inventory and
 * the extra buffer data sent when the menu opens. register must be called with the bus for these
 * entries to exist.
 */
package ru.dorroza.differentchains.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dorroza.differentchains.menu.AnchorConfirmMenu;
import ru.dorroza.differentchains.menu.AnchorSelectMenu;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "differentchains");

    public static final RegistryObject<MenuType<AnchorSelectMenu>> ANCHOR_SELECT =
        MENUS.register("anchor_select", () -> IForgeMenuType.create(AnchorSelectMenu::new));

    public static final RegistryObject<MenuType<AnchorConfirmMenu>> ANCHOR_CONFIRM =
        MENUS.register("anchor_confirm", () -> IForgeMenuType.create(AnchorConfirmMenu::new));

    private ModMenus() {
    }

    public static void register(BusGroup bus) {
        MENUS.register(bus);
    }
}
