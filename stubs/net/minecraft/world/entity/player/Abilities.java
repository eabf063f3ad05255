// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (no registry serves Minecraft): what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks and items are not used up. */
    public boolean instabuild;
}
