// Stand-in for Forge EventBus 7's net.minecraftforge.eventbus.api.bus.BusGroup (no registry serves Forge): the event buses that belong together, one per event class.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
    /** The game's own bus group, for events that are not a mod's. */
    public static final BusGroup DEFAULT = create("default");

    private final String name;
    final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup(String name) {
        this.name = name;
    }

    public static BusGroup create(String name) {
        return new BusGroup(name);
    }

    public String name() {
        return name;
    }
}
