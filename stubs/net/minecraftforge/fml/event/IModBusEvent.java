// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent (no registry serves Forge): events fired on a mod's own bus group.
package net.minecraftforge.fml.event;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public interface IModBusEvent {
    static <T extends IModBusEvent> EventBus<T> getBus(BusGroup modBusGroup, Class<T> eventClass) {
        return EventBus.create(modBusGroup, eventClass);
    }
}
