// Stand-in for Minecraft's net.minecraft.tags.ItemTags (no registry serves Minecraft): the item tags in use.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = new TagKey<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("swords"),
        Set.of(Items.IRON_SWORD, Items.DIAMOND_SWORD));

    private ItemTags() {
    }
}
