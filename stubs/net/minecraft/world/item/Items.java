// Stand-in for Minecraft's net.minecraft.world.item.Items (no registry serves Minecraft): the vanilla items that the mod and its tests name, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = registerBlock(Blocks.AIR);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item CHAIN = registerBlock(Blocks.CHAIN);
    public static final Item LANTERN = registerBlock(Blocks.LANTERN);
    public static final Item SOUL_LANTERN = registerBlock(Blocks.SOUL_LANTERN);
    public static final Item BARRIER = registerBlock(Blocks.BARRIER);
    public static final Item LIME_WOOL = registerBlock(Blocks.LIME_WOOL);
    public static final Item OAK_FENCE = registerBlock(Blocks.OAK_FENCE);
    /**
     * Plain items here; the game's arrow, potions and bottles are Item subclasses with their own
     * use behaviour.
     */
    public static final Item ARROW = register("arrow", 64);
    public static final Item POTION = register("potion", 1);
    public static final Item SPLASH_POTION = register("splash_potion", 1);
    public static final Item LINGERING_POTION = register("lingering_potion", 1);
    public static final Item GLASS_BOTTLE = register("glass_bottle", 64);
    public static final Item HONEY_BOTTLE = register("honey_bottle", 16);
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", 64);
    public static final Item DRAGON_BREATH = register("dragon_breath", 64);
    public static final Item PRISMARINE_SHARD = register("prismarine_shard", 64);
    public static final Item ECHO_SHARD = register("echo_shard", 64);
    public static final Item AMETHYST_SHARD = register("amethyst_shard", 64);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);

    private Items() {
    }

    private static Item registerBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static Item register(String name, int maxStackSize) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().stacksTo(maxStackSize).setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
