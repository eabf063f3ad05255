// Stand-in for Minecraft's net.minecraft.world.entity.EntitySpawnReason (no registry serves Minecraft): how an entity came to be.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND, NATURAL, SPAWN_ITEM_USE, LOAD
}
