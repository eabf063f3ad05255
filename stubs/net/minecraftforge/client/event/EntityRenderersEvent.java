// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent (no registry serves Forge): client renderer events.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Each renderer registration is passed straight on to EntityRenderers.register.
 */
public interface EntityRenderersEvent extends IModBusEvent {
    class RegisterRenderers implements EntityRenderersEvent {
        public static EventBus<RegisterRenderers> getBus(BusGroup modBusGroup) {
            return IModBusEvent.getBus(modBusGroup, RegisterRenderers.class);
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            EntityRenderers.register(entityType, provider);
        }
    }
}
