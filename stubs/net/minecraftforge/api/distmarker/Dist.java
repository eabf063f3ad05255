// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist (no registry serves Forge): client or dedicated server.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
