// Stand-in for Minecraft's net.minecraft.core.UUIDUtil (no registry serves Minecraft): UUIDs as four ints.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.UUID;
import java.util.stream.IntStream;

public final class UUIDUtil {
    /** A UUID as an int list of four (an IntArrayTag in NBT). */
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID input) {
            return DataResult.success(ops.createIntList(IntStream.of(uuidToIntArray(input))));
        }

        @Override
        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            return ops.getIntStream(input).flatMap(stream -> {
                int[] ints = stream.toArray();
                return ints.length == 4
                        ? DataResult.success(uuidFromIntArray(ints))
                        : DataResult.error(() -> "UUID needs 4 ints, got " + ints.length);
            });
        }
    };

    private UUIDUtil() {
    }

    /** Most significant bits first, the high int of each half first. */
    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    /** The inverse of {@link #uuidToIntArray}; reads the first four ints. */
    public static UUID uuidFromIntArray(int[] ints) {
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }
}
