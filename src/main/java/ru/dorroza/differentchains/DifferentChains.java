package ru.dorroza.differentchains;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import ru.dorroza.differentchains.client.DifferentChainsClient;
import ru.dorroza.differentchains.command.DifferentChainsCommand;
import ru.dorroza.differentchains.registry.ModBlocks;
import ru.dorroza.differentchains.registry.ModCreativeTabs;
import ru.dorroza.differentchains.registry.ModEntities;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.registry.ModMenus;

/**
 * The mod's entry point. Forge constructs it with its loading context; every register is attached
 * to the mod's bus group here, before the registry events fire. Screens and renderers are added on
 * the client dist only, so a dedicated server never loads a client class.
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
        if (FMLEnvironment.dist.isClient()) {
            DifferentChainsClient.register(modBusGroup);
        }
    }
}
