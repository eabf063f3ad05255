// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (no registry serves Forge): which side this game runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Forge fixes it at launch; the stand-in host sets it before it loads a mod. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
