// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (no registry serves Forge): Forge's handle on a game registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
}
