// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (no registry serves Forge): Forge's handles on the game registries in use.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = () -> Registries.BLOCK;
    public static final IForgeRegistry<Item> ITEMS = () -> Registries.ITEM;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> Registries.ENTITY_TYPE;
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = () -> Registries.MENU;

    private ForgeRegistries() {
    }
}
