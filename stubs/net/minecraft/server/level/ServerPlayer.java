// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (no registry serves Minecraft): a player on the server, with the client's half of opening a menu.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeServerPlayer;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ServerPlayer extends Player implements IForgeServerPlayer {
    private final MinecraftServer server;
    /** What displayClientMessage showed, oldest first: the stand-in's record of the client's screen. */
    public final List<Component> shownMessages = new ArrayList<>();
    /** The client's copy of the open menu, built from the opening buffer; null while none is open. */
    public AbstractContainerMenu clientMenu;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        shownMessages.add(message);
    }

    /**
     * Opens the server menu, writes the extra data into a buffer and, as the client would on
     * receiving it, builds the client's copy of the menu from that buffer through the menu type
     * (on the client, shown in its screen).
     */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        containerMenu = menu;
        clientMenu = menu.getType().create(containerCounter, getInventory(), buf);
        if (FMLEnvironment.dist.isClient()) {
            showScreen(clientMenu, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        clientMenu = null;
        if (FMLEnvironment.dist.isClient()) {
            Minecraft.getInstance().setScreen(null);
        }
    }

    /** A menu type with no screen shows nothing. */
    @SuppressWarnings("unchecked")
    private <T extends AbstractContainerMenu> void showScreen(T menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        MenuScreens.getScreenFactory((MenuType<T>) menu.getType(), minecraft, menu.containerId, title)
            .ifPresent(factory -> minecraft.setScreen(factory.create(menu, getInventory(), title)));
    }
}
