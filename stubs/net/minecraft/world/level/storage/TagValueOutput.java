// Stand-in for Minecraft 1.21.6's net.minecraft.world.level.storage.TagValueOutput (no registry serves Minecraft): a ValueOutput that writes into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

/**
 * Writes every field straight into one CompoundTag, and each child writes into a compound already
 * placed in its parent, so buildResult on the root holds the whole tree.
 */
public class TagValueOutput implements ValueOutput {
    private final ProblemReporter reporter;
    private final CompoundTag output;

    private TagValueOutput(ProblemReporter reporter, CompoundTag output) {
        this.reporter = reporter;
        this.output = output;
    }

    public static TagValueOutput createWithoutContext(ProblemReporter reporter) {
        return new TagValueOutput(reporter, new CompoundTag());
    }

    /** The compound written so far (the live tag, not a copy). */
    public CompoundTag buildResult() {
        return output;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        output.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        output.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        output.putLong(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        output.putFloat(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        output.putDouble(key, value);
    }

    @Override
    public void putString(String key, String value) {
        output.putString(key, value);
    }

    @Override
    public void putIntArray(String key, int[] value) {
        output.putIntArray(key, value);
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        DataResult<Tag> result = codec.encodeStart(NbtOps.INSTANCE, value);
        if (result.isSuccess()) {
            output.put(key, result.getOrThrow());
        } else {
            reporter.report("Failed to store '" + key + "': " + result.error().orElse(""));
        }
    }

    @Override
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        // Put before anything is written, so a child left unused still leaves an empty compound
        // under key, and it replaces any earlier value there.
        output.put(key, child);
        return new TagValueOutput(reporter, child);
    }

    /** The ListTag is put under key on the first successful add, so an empty list is never written. */
    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        return new TypedOutputList<>() {
            private ListTag list;

            @Override
            public void add(T value) {
                DataResult<Tag> result = codec.encodeStart(NbtOps.INSTANCE, value);
                if (result.isError()) {
                    reporter.report("Failed to add to list '" + key + "': " + result.error().orElse(""));
                    return;
                }
                if (list == null) {
                    list = new ListTag();
                    output.put(key, list);
                }
                list.add(result.getOrThrow());
            }
        };
    }
}
