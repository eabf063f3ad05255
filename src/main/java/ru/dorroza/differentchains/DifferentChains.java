package ru.dorroza.differentchains;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import ru.dorroza.differentchains.command.DifferentChainsCommand;
import ru.dorroza.differentchains.registry.ModBlocks;
import ru.dorroza.differentchains.registry.ModCreativeTabs;
import ru.dorroza.differentchains.registry.ModEntities;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.registry.ModMenus;

/**
 * The mod's entry point. Forge constructs it with its loading context; every register is attached
 * to the mod's bus group here, before the registry events fire.
 */
@Mod("differentchains")
public final class DifferentChains {

    public DifferentChains(FMLJavaModLoadingContext context) {
        BusGroup modBusGroup = context.getModBusGroup();
        ModBlocks.register(modBusGroup);
        ModItems.register(modBusGroup);
        ModEntities.register(modBusGroup);
        ModMenus.register(modBusGroup);
        ModCreativeTabs.register(modBusGroup);
        RegisterCommandsEvent.BUS.addListener(DifferentChainsCommand::register);
    }
}
