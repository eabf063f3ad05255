package ru.dorroza.differentchains.example;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

import ru.dorroza.differentchains.DifferentChains;
import ru.dorroza.differentchains.registry.ModCreativeTabs;

/**
 * Plays the host's part through the stand-in in stubs/: loads the mod as Forge would, which
 * constructs DifferentChains with its loading context and fires registration on the mod's bus
 * group, then prints what the mod registered.
 */
public final class HostExample {

    private HostExample() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        new FMLModContainer(DifferentChains.class, Dist.DEDICATED_SERVER);
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals("differentchains")).count();
            System.out.println(registry.key().location() + ": " + count);
        }
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = List.copyOf(tab.getDisplayItems());
        System.out.println("creative tab icon: " + tab.getIconItem());
        System.out.println("creative tab entries: " + items.size() + ", first " + items.get(0) + ", last " + items.get(items.size() - 1));
    }
}
