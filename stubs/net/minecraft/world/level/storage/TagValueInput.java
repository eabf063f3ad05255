// Stand-in for Minecraft 1.21.6's net.minecraft.world.level.storage.TagValueInput (no registry serves Minecraft): a ValueInput that reads from a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

import java.util.Iterator;
import java.util.Optional;
import java.util.stream.Stream;

public class TagValueInput implements ValueInput {
    private final ProblemReporter reporter;
    private final CompoundTag input;

    private TagValueInput(ProblemReporter reporter, CompoundTag input) {
        this.reporter = reporter;
        this.input = input;
    }

    /** Reads tag in place (not a copy); lookup may be null, as the stand-in codecs need no registries. */
    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider lookup, CompoundTag tag) {
        return new TagValueInput(reporter, tag);
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return input.getIntOr(key, defaultValue);
    }

    @Override
    public long getLongOr(String key, long defaultValue) {
        return input.getLongOr(key, defaultValue);
    }

    @Override
    public Optional<Long> getLong(String key) {
        return input.getLong(key);
    }

    @Override
    public Optional<Integer> getInt(String key) {
        return input.getInt(key);
    }

    @Override
    public float getFloatOr(String key, float defaultValue) {
        return input.getFloatOr(key, defaultValue);
    }

    @Override
    public double getDoubleOr(String key, double defaultValue) {
        return input.getDoubleOr(key, defaultValue);
    }

    @Override
    public boolean getBooleanOr(String key, boolean defaultValue) {
        return input.getBooleanOr(key, defaultValue);
    }

    @Override
    public String getStringOr(String key, String defaultValue) {
        return input.getStringOr(key, defaultValue);
    }

    @Override
    public Optional<String> getString(String key) {
        return input.getString(key);
    }

    @Override
    public Optional<int[]> getIntArray(String key) {
        return input.getIntArray(key);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        return tag == null ? Optional.empty() : parse(key, codec, tag);
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return input.getCompound(key).map(tag -> new TagValueInput(reporter, tag));
    }

    @Override
    public ValueInput childOrEmpty(String key) {
        return child(key).orElseGet(() -> new TagValueInput(reporter, new CompoundTag()));
    }

    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        return list(key, codec).orElseGet(() -> wrap(key, codec, new ListTag()));
    }

    @Override
    public <T> Optional<TypedInputList<T>> list(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        if (tag == null) {
            return Optional.empty();
        }
        if (!(tag instanceof ListTag list)) {
            reporter.report("Expected a list under '" + key + "', found " + tag);
            return Optional.empty();
        }
        return Optional.of(wrap(key, codec, list));
    }

    /** Parses the list's elements each time it is streamed, skipping (and reporting) failures. */
    private <T> TypedInputList<T> wrap(String key, Codec<T> codec, ListTag list) {
        return new TypedInputList<>() {
            @Override
            public Stream<T> stream() {
                return list.stream().flatMap(tag -> parse(key, codec, tag).stream());
            }

            @Override
            public boolean isEmpty() {
                return list.isEmpty();
            }

            @Override
            public Iterator<T> iterator() {
                return stream().iterator();
            }
        };
    }

    private <T> Optional<T> parse(String key, Codec<T> codec, Tag tag) {
        DataResult<T> result = codec.parse(NbtOps.INSTANCE, tag);
        if (result.isError()) {
            reporter.report("Failed to read '" + key + "': " + result.error().orElse(""));
        }
        return result.result();
    }
}
