// Stand-in for Minecraft's net.minecraft.world.entity.Pose (no registry serves Minecraft): an entity's pose.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING
}
