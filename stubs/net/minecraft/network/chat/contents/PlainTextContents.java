// Stand-in for Minecraft's net.minecraft.network.chat.contents.PlainTextContents (no registry serves Minecraft): literal, untranslated text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    static PlainTextContents create(String text) {
        return new LiteralContents(text);
    }

    record LiteralContents(String text) implements PlainTextContents {
    }
}
