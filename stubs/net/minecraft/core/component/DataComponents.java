// Stand-in for Minecraft's net.minecraft.core.component.DataComponents (no registry serves Minecraft): the item components in use.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA =
        new DataComponentType<>("minecraft:custom_data", CompoundTag.CODEC.xmap(CustomData::of, CustomData::copyTag));
    public static final DataComponentType<Component> CUSTOM_NAME =
        new DataComponentType<>("minecraft:custom_name", CompoundTag.CODEC.xmap(DataComponents::readName, DataComponents::writeName));

    /** All component types, so an encoded stack can find the type of each of its entries. */
    public static final List<DataComponentType<?>> ALL = List.of(CUSTOM_DATA, CUSTOM_NAME);

    private DataComponents() {
    }

    /** A translatable name as {translate, with}; arguments are kept as their text. */
    private static CompoundTag writeName(Component name) {
        CompoundTag tag = new CompoundTag();
        if (name.getContents() instanceof TranslatableContents contents) {
            tag.putString("translate", contents.getKey());
            ListTag with = new ListTag();
            for (Object arg : contents.getArgs()) {
                with.add(StringTag.valueOf(String.valueOf(arg)));
            }
            if (!with.isEmpty()) {
                tag.put("with", with);
            }
        }
        return tag;
    }

    private static Component readName(CompoundTag tag) {
        List<Object> args = new ArrayList<>();
        for (Tag arg : tag.getList("with").orElse(new ListTag())) {
            args.add(((StringTag) arg).value());
        }
        return Component.translatable(tag.getStringOr("translate", ""), args.toArray());
    }
}
