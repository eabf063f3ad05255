// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (no registry serves Minecraft): makes a renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
    }
}
