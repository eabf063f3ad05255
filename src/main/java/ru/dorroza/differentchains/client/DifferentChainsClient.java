package ru.dorroza.differentchains.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ru.dorroza.differentchains.registry.ModEntities;
import ru.dorroza.differentchains.registry.ModMenus;

/**
 * Client-only registration. Only the client dist may load this class, since it names client
 * classes that a dedicated server does not have.
 */
public final class DifferentChainsClient {
    private DifferentChainsClient() {
    }

    /**
     * Screens go in on the main thread through enqueueWork, as MenuScreens is not thread-safe.
     * Both entity types get a no-op renderer: what players see of a chain are its display
     * children, and the controller and colliders have no look of their own.
     */
    public static void register(BusGroup modBusGroup) {
        FMLClientSetupEvent.getBus(modBusGroup).addListener(event -> event.enqueueWork(() -> {
            MenuScreens.register(ModMenus.ANCHOR_SELECT.get(), AnchorMenuScreen::new);
            MenuScreens.register(ModMenus.ANCHOR_CONFIRM.get(), AnchorMenuScreen::new);
        }));
        EntityRenderersEvent.RegisterRenderers.getBus(modBusGroup).addListener(event -> {
            event.registerEntityRenderer(ModEntities.CATENARY.get(), NoopRenderer::new);
            event.registerEntityRenderer(ModEntities.CHAIN_COLLIDER.get(), NoopRenderer::new);
        });
    }
}
