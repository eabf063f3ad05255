// Stand-in for Minecraft's net.minecraft.nbt.ListTag (no registry serves Minecraft): an ordered list of tags of any types.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Elements may be of mixed types. In binary form a list has one element type; a mixed list is
 * written as a list of compounds, each element that is not a compound wrapped as {"": element},
 * and {@link NbtIo} unwraps such compounds when reading.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public ListTag() {
    }

    @Override
    public Tag get(int index) {
        return elements.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return elements.set(index, Objects.requireNonNull(tag, "tag"));
    }

    @Override
    public void add(int index, Tag tag) {
        elements.add(index, Objects.requireNonNull(tag, "tag"));
    }

    @Override
    public Tag remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** A deep copy: every element is copied too. */
    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : elements) {
            copy.elements.add(tag.copy());
        }
        return copy;
    }

    /** Element type id, count, then the payloads; see the class comment for mixed lists. */
    @Override
    public void write(DataOutput output) throws IOException {
        byte type = elementType();
        output.writeByte(type);
        output.writeInt(elements.size());
        for (Tag tag : elements) {
            if (type == TAG_COMPOUND && needsWrapping(tag)) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", tag);
                wrapper.write(output);
            } else {
                tag.write(output);
            }
        }
    }

    /** The shared type id of the elements; END when empty, COMPOUND when mixed. */
    private byte elementType() {
        if (elements.isEmpty()) {
            return TAG_END;
        }
        byte type = elements.get(0).getId();
        for (Tag tag : elements) {
            if (tag.getId() != type) {
                return TAG_COMPOUND;
            }
        }
        return type;
    }

    /** True for a non-compound, and for a compound that would be taken for a wrapper when read. */
    private static boolean needsWrapping(Tag tag) {
        return !(tag instanceof CompoundTag) || isWrapper(tag);
    }

    /** A compound whose only key is "", which reads back as the value under that key. */
    static boolean isWrapper(Tag tag) {
        return tag instanceof CompoundTag compound && compound.size() == 1 && compound.contains("");
    }
}
