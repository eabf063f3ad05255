// Stand-in for Minecraft's net.minecraft.network.chat.Component (no registry serves Minecraft): chat text, here translatable or literal text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(PlainTextContents.create(text));
    }
}
