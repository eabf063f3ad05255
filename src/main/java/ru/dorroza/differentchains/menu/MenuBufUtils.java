/*
 * Sends item stacks through network buffers by encoding them with the item stack codec into an NBT
 * compound and decoding them back. A codec failure on either side gives an empty compound or
 * ItemStack.EMPTY instead of an error.
 */
package ru.dorroza.differentchains.menu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

final class MenuBufUtils {

    private MenuBufUtils() {
    }

    static void writeItemStack(FriendlyByteBuf buf, ItemStack stack) {
        buf.writeNbt(encodeItemStack(stack));
    }

    static ItemStack readItemStack(FriendlyByteBuf buf) {
        CompoundTag tag = buf.readNbt();
        if (tag == null) {
            return ItemStack.EMPTY;
        }
        return ItemStack.CODEC.parse(NbtOps.INSTANCE, tag).result().orElse(ItemStack.EMPTY);
    }

    private static CompoundTag encodeItemStack(ItemStack stack) {
        Tag tag = ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack).result().orElse(new CompoundTag());
        // The codec result may not be a compound, and writeNbt takes a compound, so any other tag
        // is replaced by an empty one.
        return tag instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
