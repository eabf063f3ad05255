// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderPipeline (no registry serves Minecraft): a named way to draw.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.ResourceLocation;

public class RenderPipeline {
    private final ResourceLocation location;

    public RenderPipeline(ResourceLocation location) {
        this.location = location;
    }
}
