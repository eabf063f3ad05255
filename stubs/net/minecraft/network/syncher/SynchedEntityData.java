// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (no registry serves Minecraft): the entity data sent to clients; the mod defines none.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public static class Builder {
        private final Entity entity;

        public Builder(Entity entity) {
            this.entity = entity;
        }
    }
}
