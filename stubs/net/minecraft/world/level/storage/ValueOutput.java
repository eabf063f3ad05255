// Stand-in for Minecraft 1.21.6's net.minecraft.world.level.storage.ValueOutput (no registry serves Minecraft): where an object writes its saved fields.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putIntArray(String key, int[] value);

    /** Writes value encoded by codec; a value that fails to encode is reported and skipped. */
    <T> void store(String key, Codec<T> codec, T value);

    /** A nested output written under key. */
    ValueOutput child(String key);

    /** A list under key whose elements are encoded by codec; an empty list is not written. */
    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    interface TypedOutputList<T> {
        /** Appends value encoded; a value that fails to encode is reported and skipped. */
        void add(T value);
    }
}
