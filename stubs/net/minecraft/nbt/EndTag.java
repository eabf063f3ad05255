// Stand-in for Minecraft's net.minecraft.nbt.EndTag (no registry serves Minecraft): the empty tag that closes compounds and stands for "nothing".
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public EndTag copy() {
        return this;
    }

    /** The END tag has no payload. */
    @Override
    public void write(DataOutput output) {
    }

    @Override
    public String toString() {
        return "END";
    }
}
