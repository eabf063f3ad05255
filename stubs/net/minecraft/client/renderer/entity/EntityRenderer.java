// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (no registry serves Minecraft): draws a kind of entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** Its context has nothing to keep. */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
