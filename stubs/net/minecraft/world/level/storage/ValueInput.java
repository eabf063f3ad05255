// Stand-in for Minecraft 1.21.6's net.minecraft.world.level.storage.ValueInput (no registry serves Minecraft): where an object reads its saved fields.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.stream.Stream;

/** Numeric getters accept a number of any width; a missing key or a wrong type reads as absent. */
public interface ValueInput {
    int getIntOr(String key, int defaultValue);

    Optional<Long> getLong(String key);

    float getFloatOr(String key, float defaultValue);

    double getDoubleOr(String key, double defaultValue);

    boolean getBooleanOr(String key, boolean defaultValue);

    Optional<int[]> getIntArray(String key);

    /** The value under key parsed by codec; empty when missing or when parsing fails. */
    <T> Optional<T> read(String key, Codec<T> codec);

    /** The compound under key, or an empty input. */
    ValueInput childOrEmpty(String key);

    /** The list under key, or an empty list. */
    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    /** Elements parsed by the codec; elements that fail to parse are skipped. */
    interface TypedInputList<T> {
        Stream<T> stream();
    }
}
