// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (no registry serves Minecraft): the common face of the number tags.
package net.minecraft.nbt;

public sealed interface NumericTag extends Tag permits ByteTag, IntTag, LongTag, FloatTag, DoubleTag {
    /** The value boxed in the class of this tag's width (Byte for ByteTag, and so on). */
    Number box();
}
