// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (no registry serves Minecraft): a named item component with its codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public record DataComponentType<T>(String name, Codec<T> codec) {
}
