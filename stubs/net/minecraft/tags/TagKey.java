// Stand-in for Minecraft's net.minecraft.tags.TagKey (no registry serves Minecraft): a named tag; members are bound by the stand-in.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The game loads tag members from data packs; the stand-in binds them where the tag is declared. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location, Set<T> members) {
    public boolean contains(T value) {
        return members.contains(value);
    }
}
