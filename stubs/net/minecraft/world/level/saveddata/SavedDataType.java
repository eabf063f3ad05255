// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedDataType (no registry serves Minecraft): how a saved data is named, made fresh and encoded.
package net.minecraft.world.level.saveddata;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import net.minecraft.util.datafix.DataFixTypes;

public record SavedDataType<T extends SavedData>(String id, Supplier<T> constructor, Codec<T> codec, DataFixTypes dataFixType) {
}
