// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents (no registry serves Minecraft): what a component shows.
package net.minecraft.network.chat;

public interface ComponentContents {
}
