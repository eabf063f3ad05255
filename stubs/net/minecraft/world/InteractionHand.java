// Stand-in for Minecraft's net.minecraft.world.InteractionHand (no registry serves Minecraft): main hand or offhand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
