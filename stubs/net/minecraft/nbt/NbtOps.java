// Stand-in for Minecraft's net.minecraft.nbt.NbtOps (no registry serves Minecraft): DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/** Booleans are bytes, maps are compounds, lists are list tags; "empty" is the END tag. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createList(List<Tag> elements) {
        ListTag list = new ListTag();
        list.addAll(elements);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag compound = new CompoundTag();
        entries.forEach(compound::put);
        return compound;
    }

    @Override
    public Tag createIntList(IntStream ints) {
        return new IntArrayTag(ints.toArray());
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.box()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    /** A snapshot of the list's elements (the elements themselves are not copied). */
    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        // Accepts only a list tag; the game's NbtOps also reads the elements of byte, int and long
        // array tags as a list.
        return input instanceof ListTag tag ? DataResult.success(new ArrayList<>(tag)) : DataResult.error(() -> "Not a list: " + input);
    }

    /** A snapshot of the compound's entries (the values themselves are not copied). */
    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<String, Tag> entries = new LinkedHashMap<>();
        for (String key : compound.keySet()) {
            entries.put(key, compound.get(key));
        }
        return DataResult.success(entries);
    }

    @Override
    public DataResult<IntStream> getIntStream(Tag input) {
        // Refuses anything but an int array tag; the game's NbtOps falls back to reading a list of
        // numeric tags as ints.
        return input instanceof IntArrayTag tag
                ? DataResult.success(IntStream.of(tag.getAsIntArray()))
                : DataResult.error(() -> "Not an int array: " + input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
