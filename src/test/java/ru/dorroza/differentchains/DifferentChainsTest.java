/*
 * Loads the mod on the dedicated-server dist and checks what it registered: for each registry, how
 * many ids sit in the differentchains namespace, then that the one creative tab shows the heavy
 * chain as its icon and lists exactly the items of ModItems.TAB_ITEMS, in that order.
 */
package ru.dorroza.differentchains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;

import ru.dorroza.differentchains.registry.ModItems;

class DifferentChainsTest {

    private static long ownEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("differentchains")).count();
    }

    @Test
    void loadingTheModRegistersEverythingAndFillsTheCreativeTab() throws ReflectiveOperationException {
        // TestHost keeps the first container it builds, so if another test in the JVM loaded the
        // mod first, that earlier load stands.
        TestHost.load(Dist.DEDICATED_SERVER);

        assertEquals(3, ownEntries(BuiltInRegistries.BLOCK));
        assertEquals(112, ownEntries(BuiltInRegistries.ITEM));
        assertEquals(2, ownEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(2, ownEntries(BuiltInRegistries.MENU));
        assertEquals(1, ownEntries(BuiltInRegistries.CREATIVE_MODE_TAB));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ResourceLocation.fromNamespaceAndPath("differentchains", "main"));
        assertSame(ModItems.HEAVY_CHAIN.get(), tab.getIconItem().getItem());
        // The display items are read only after buildContents has filled them.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(ModItems.TAB_ITEMS.stream().map(RegistryObject::get).toList(),
            tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
