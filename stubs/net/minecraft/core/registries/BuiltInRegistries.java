// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (no registry serves Minecraft): the game's registries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * These start empty, without the vanilla entries the game's registries hold.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    /** In the order the game fires registration: blocks before the items that name them. */
    public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, ENTITY_TYPE, MENU, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {
    }

    public static Registry<?> byKey(ResourceKey<?> registryKey) {
        // Searches only ALL, not the game's registry of registries.
        return ALL.stream().filter(r -> r.key().equals(registryKey)).findFirst().orElse(null);
    }
}
