// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents (no registry serves Minecraft): a translation key and its arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;

import net.minecraft.network.chat.ComponentContents;

/**
 * Has no fallback text, which the game's contents also keep and compare.
 */
public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args.clone();
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
