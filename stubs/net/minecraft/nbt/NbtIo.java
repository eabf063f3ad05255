// Stand-in for Minecraft's net.minecraft.nbt.NbtIo (no registry serves Minecraft): reads and writes tags in the binary NBT form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    /** Deeper nesting than this is refused when reading, as the game refuses it. */
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** The type id byte, then the payload (nothing for END). */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    /** Reads what {@link #writeAnyTag} wrote; an END id gives {@link EndTag#INSTANCE}. */
    public static Tag readAnyTag(DataInput input) throws IOException {
        return readPayload(input.readByte(), input, 0);
    }

    private static Tag readPayload(byte id, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST:
                return readList(input, depth);
            case Tag.TAG_COMPOUND:
                return readCompound(input, depth);
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[readLength(input)];
                for (int i = 0; i < data.length; i++) {
                    data[i] = input.readInt();
                }
                return new IntArrayTag(data);
            }
            default:
                throw new IOException("Unknown NBT tag type " + id);
        }
    }

    /** Element type and count, then payloads; compounds of the form {"": x} are unwrapped to x. */
    private static ListTag readList(DataInput input, int depth) throws IOException {
        byte type = input.readByte();
        int count = readLength(input);
        if (type == Tag.TAG_END && count > 0) {
            throw new IOException("NBT list of END tags with " + count + " elements");
        }
        ListTag list = new ListTag();
        for (int i = 0; i < count; i++) {
            Tag element = readPayload(type, input, depth + 1);
            list.add(ListTag.isWrapper(element) ? ((CompoundTag) element).get("") : element);
        }
        return list;
    }

    private static CompoundTag readCompound(DataInput input, int depth) throws IOException {
        CompoundTag compound = new CompoundTag();
        byte id;
        while ((id = input.readByte()) != Tag.TAG_END) {
            String key = input.readUTF();
            compound.put(key, readPayload(id, input, depth + 1));
        }
        return compound;
    }

    private static int readLength(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative NBT length " + length);
        }
        return length;
    }
}
