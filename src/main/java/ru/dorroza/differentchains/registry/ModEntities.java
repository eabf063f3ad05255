/*
 * Registers two entity types, the catenary and its chain collider, both in the MISC category with
 * a client tracking range of 96 and an update interval of 1 tick. The catenary gets a fixed 0.1 by
 * 0.1 box. The collider's box comes from ChainColliderEntity.WIDTH and HEIGHT, so changing those
 * constants changes the registered size. Each type is built with a key from entityKey whose path
 * equals its register name.
 */
package ru.dorroza.differentchains.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dorroza.differentchains.world.entity.CatenaryEntity;
import ru.dorroza.differentchains.world.entity.ChainColliderEntity;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "differentchains");

    /**
     * An update interval of 1 sends this entity's updates every tick, keeping clients' copies of a
     * chain in step at the cost of more network traffic.
     */
    public static final RegistryObject<EntityType<CatenaryEntity>> CATENARY =
        ENTITIES.register("catenary", () -> EntityType.Builder
            .<CatenaryEntity>of(CatenaryEntity::new, MobCategory.MISC)
            .sized(0.1F, 0.1F)
            .clientTrackingRange(96)
            .updateInterval(1)
            .build(entityKey("catenary")));

    public static final RegistryObject<EntityType<ChainColliderEntity>> CHAIN_COLLIDER =
        ENTITIES.register("chain_collider", () -> EntityType.Builder
            .<ChainColliderEntity>of(ChainColliderEntity::new, MobCategory.MISC)
            .sized(ChainColliderEntity.WIDTH, ChainColliderEntity.HEIGHT)
            .clientTrackingRange(96)
            .updateInterval(1)
            .build(entityKey("chain_collider")));

    private ModEntities() {
    }

    /**
     * The path must match the register name so the built type's key and its registry entry agree.
     */
    private static ResourceKey<EntityType<?>> entityKey(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("differentchains", path));
    }

    public static void register(BusGroup bus) {
        ENTITIES.register(bus);
    }
}
