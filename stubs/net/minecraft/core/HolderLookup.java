// Stand-in for Minecraft's net.minecraft.core.HolderLookup (no registry serves Minecraft): only the Provider type that save code passes along.
package net.minecraft.core;

public interface HolderLookup {
    /** Registry access for codecs; the stand-in codecs need none, so it has no members. */
    interface Provider {
    }
}
