// Stand-in for Forge EventBus 7's net.minecraftforge.eventbus.api.bus.EventBus (no registry serves Forge): the listeners of one event class, called in the order added.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();

    private EventBus() {
    }

    public static <T> EventBus<T> create(Class<T> eventType) {
        return create(BusGroup.DEFAULT, eventType);
    }

    /** One bus per event class in each group: asking again gives the same bus. */
    @SuppressWarnings("unchecked")
    public static <T> EventBus<T> create(BusGroup group, Class<T> eventType) {
        return (EventBus<T>) group.buses.computeIfAbsent(eventType, type -> new EventBus<T>());
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    /** Calls every listener; the stand-in's events cannot be cancelled, so this gives false. */
    public boolean post(T event) {
        for (Consumer<T> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
        return false;
    }
}
