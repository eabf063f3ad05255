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

import java.util.Optional;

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
    public Optional<Long> getLong(String key) {
        return input.getLong(key);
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
    public Optional<int[]> getIntArray(String key) {
        return input.getIntArray(key);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        return tag == null ? Optional.empty() : parse(key, codec, tag);
    }

    @Override
    public ValueInput childOrEmpty(String key) {
        return new TagValueInput(reporter, input.getCompound(key).orElseGet(CompoundTag::new));
    }

    /**
     * A missing key reads as an empty list, as does another tag (which is reported). The elements
     * are parsed each time the list is streamed, skipping (and reporting) failures.
     */
    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        Tag tag = input.get(key);
        if (tag != null && !(tag instanceof ListTag)) {
            reporter.report("Expected a list under '" + key + "', found " + tag);
        }
        ListTag list = tag instanceof ListTag found ? found : new ListTag();
        return () -> list.stream().flatMap(element -> parse(key, codec, element).stream());
    }

    private <T> Optional<T> parse(String key, Codec<T> codec, Tag tag) {
        DataResult<T> result = codec.parse(NbtOps.INSTANCE, tag);
        if (result.isError()) {
            reporter.report("Failed to read '" + key + "': " + result.error().orElse(""));
        }
        return result.result();
    }
}
