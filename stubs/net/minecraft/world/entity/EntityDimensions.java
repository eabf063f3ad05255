// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (no registry serves Minecraft): an entity's box size.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }
}
