/*
 * Opens the two anchor menus for a server player. Each call builds a provider whose constructor
 * closes over the placement for the server menu. It also writes the same data into the opening
 * buffer so the client can rebuild the menu through the buffer constructors: the placement alone
 * for selection, or the placement then the anchor stack for confirmation. The write order here
 * must match the read order in those constructors.
 */
package ru.dorroza.differentchains.menu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.item.ItemStack;

public final class AnchorMenuOpener {
    private AnchorMenuOpener() {
    }

    public static void openSelect(ServerPlayer player, PendingCatenaryPlacement placement) {
        MenuProvider provider = new SimpleMenuProviderWithBuf(
                Component.translatable("gui.differentchains.anchor_select.title"),
                (containerId, inventory, p) -> new AnchorSelectMenu(containerId, inventory, placement),
                placement
        );
        // `placement::write` fills the buffer sent to the client, which `AnchorSelectMenu` reads
        // back with `PendingCatenaryPlacement.read`.
        player.openMenu(provider, placement::write);
    }

    public static void openConfirm(ServerPlayer player, PendingCatenaryPlacement placement, ItemStack anchorStack) {
        MenuProvider provider = new SimpleMenuProviderWithBuf(
                Component.translatable("gui.differentchains.anchor_confirm.title"),
                (containerId, inventory, p) -> new AnchorConfirmMenu(containerId, inventory, placement, anchorStack),
                placement
        );
        player.openMenu(provider, buf -> {
            placement.write(buf);
            MenuBufUtils.writeItemStack(buf, anchorStack);
        });
    }

    /**
     * Supplies the title and forwards `createMenu` to the stored lambda. Both lambdas ignore the
     * player argument and use the captured values.
     */
    private record SimpleMenuProviderWithBuf(Component title, MenuConstructor constructor, PendingCatenaryPlacement placement)
            implements MenuProvider {
        @Override
        public Component getDisplayName() {
            return title;
        }

        @Override
        public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
            return constructor.createMenu(containerId, inventory, player);
        }
    }
}
