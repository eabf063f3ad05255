// Stand-in for Minecraft's net.minecraft.client.Minecraft (no registry serves Minecraft): the client, here its open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Lays the screen out for an 854x480 window at GUI scale 2; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
