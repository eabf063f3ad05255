// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (no registry serves Forge): client-only setup.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class FMLClientSetupEvent implements IModBusEvent {
    private final Executor mainThread;

    public FMLClientSetupEvent(Executor mainThread) {
        this.mainThread = mainThread;
    }

    public static EventBus<FMLClientSetupEvent> getBus(BusGroup modBusGroup) {
        return IModBusEvent.getBus(modBusGroup, FMLClientSetupEvent.class);
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Runs the work on whatever executor the event was built with, whereas Forge queues it for
        // the main thread.
        return CompletableFuture.runAsync(work, mainThread);
    }
}
