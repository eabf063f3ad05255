// Stand-in for Minecraft's net.minecraft.network.chat.Component (no registry serves Minecraft): chat text, here translatable text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
