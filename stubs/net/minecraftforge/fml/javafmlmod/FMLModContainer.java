// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLModContainer (no registry serves Forge): plays the host's part, constructing a mod and firing its registration and setup.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class FMLModContainer {
    private final String modId;
    private final BusGroup modBusGroup;
    private final Object modInstance;

    /**
     * Loads the @Mod class as Forge does on the given dist: constructs it with its loading
     * context, then fires registration for each game registry on the mod's bus group, then
     * on the client renderer registration and client setup.
     */
    public FMLModContainer(Class<?> modClass, Dist dist) throws ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        this.modId = modClass.getAnnotation(Mod.class).value();
        this.modBusGroup = BusGroup.create(modId);
        this.modInstance = modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBusGroup));
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            RegisterEvent.getBus(modBusGroup).post(new RegisterEvent(registry));
        }
        if (dist.isClient()) {
            EntityRenderersEvent.RegisterRenderers.getBus(modBusGroup).post(new EntityRenderersEvent.RegisterRenderers());
            List<Runnable> work = new ArrayList<>();
            FMLClientSetupEvent.getBus(modBusGroup).post(new FMLClientSetupEvent(work::add));
            work.forEach(Runnable::run);
        }
    }

    public String getModId() {
        return modId;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }

    public Object getMod() {
        return modInstance;
    }
}
