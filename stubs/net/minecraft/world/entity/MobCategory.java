// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (no registry serves Minecraft): an entity type's spawn category.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC, CREATURE, MONSTER
}
