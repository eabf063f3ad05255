// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeServerPlayer (no registry serves Forge): opening a menu with extra data for the client.
package net.minecraftforge.common.extensions;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;

public interface IForgeServerPlayer {
    OptionalInt openMenu(MenuProvider menuProvider, Consumer<FriendlyByteBuf> extraDataWriter);
}
