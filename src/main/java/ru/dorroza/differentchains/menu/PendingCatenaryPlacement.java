/*
 * Holds everything needed to place one catenary between two points and turns it into bytes on a
 * network buffer and back. The data is the endpoint coordinates, the provider, a sag value, two
 * fence flags, the supporting block positions and the chain item stack. The wire order in write
 * and read differs from the record's component order, and the two methods must stay in step with
 * each other.
 */
package ru.dorroza.differentchains.menu;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import ru.dorroza.differentchains.world.entity.CatenaryEntity;

public record PendingCatenaryPlacement(
    Vec3 pos1,
    Vec3 pos2,
    CatenaryEntity.Provider provider,
    int sagParam,
    boolean fromFence,
    boolean toFence,
    BlockPos support1,
    BlockPos support2,
    ItemStack chainStack
) {

    /**
     * The wire format is this exact sequence: six doubles, two booleans, the sag int, provider
     * NBT, two block positions, then the item stack. read consumes fields in the same sequence, so
     * a change here must be mirrored there.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(pos1.x);
        buf.writeDouble(pos1.y);
        buf.writeDouble(pos1.z);
        buf.writeDouble(pos2.x);
        buf.writeDouble(pos2.y);
        buf.writeDouble(pos2.z);
        buf.writeBoolean(fromFence);
        buf.writeBoolean(toFence);
        buf.writeInt(sagParam);
        buf.writeNbt(provider.toNbt());
        buf.writeBlockPos(support1);
        buf.writeBlockPos(support2);
        MenuBufUtils.writeItemStack(buf, chainStack);
    }

    public static PendingCatenaryPlacement read(FriendlyByteBuf buf) {
        Vec3 pos1 = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 pos2 = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        boolean fromFence = buf.readBoolean();
        boolean toFence = buf.readBoolean();
        int sag = buf.readInt();
        CompoundTag providerTag = buf.readNbt();
        // A missing provider tag falls back to the default chain provider rather than failing. The
        // chain stack below likewise falls back to an empty stack when it cannot be parsed.
        CatenaryEntity.Provider provider = providerTag == null
            ? CatenaryEntity.Provider.defaultChain()
            : CatenaryEntity.Provider.fromNbt(providerTag);
        BlockPos support1 = buf.readBlockPos();
        BlockPos support2 = buf.readBlockPos();
        ItemStack chainStack = MenuBufUtils.readItemStack(buf);
        return new PendingCatenaryPlacement(pos1, pos2, provider, sag, fromFence, toFence, support1, support2, chainStack);
    }
}
