// Stand-in for Minecraft's net.minecraft.world.InteractionResult (no registry serves Minecraft): the outcome of a use or interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS
}
