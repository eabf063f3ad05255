// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState (no registry serves Minecraft): what is drawn of an entity.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
}
