/*
 * Registers one creative-mode tab with a translatable title and the default heavy chain stack as
 * its icon. Its contents are every entry of ModItems.TAB_ITEMS, in list order. The icon and
 * contents lambdas resolve item registry objects only when the tab is built or shown, so they
 * depend on the items being registered by then.
 */
package ru.dorroza.differentchains.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "differentchains");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.differentchains"))
            .icon(() -> ModItems.HEAVY_CHAIN.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // Items are offered in TAB_ITEMS order, and a duplicate entry in that list is
                // passed to the output twice.
                for (RegistryObject<Item> item : ModItems.TAB_ITEMS) {
                    output.accept(item.get());
                }
            })
            .build());

    private ModCreativeTabs() {
    }

    public static void register(BusGroup bus) {
        TABS.register(bus);
    }
}
