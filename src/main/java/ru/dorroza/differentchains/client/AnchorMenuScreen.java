package ru.dorroza.differentchains.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import ru.dorroza.differentchains.menu.AnchorConfirmMenu;
import ru.dorroza.differentchains.menu.AnchorSelectMenu;

/**
 * Screen for both anchor menus, drawn like the vanilla chest screen on the 54-slot chest texture:
 * the top is cut to the menu's option rows and the player inventory part goes right below it,
 * which is where the menus already put their slots.
 */
public class AnchorMenuScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private static final ResourceLocation TEXTURE =
        ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    private final int rows;

    /**
     * The title is the one the menu provider gave when the server opened the menu.
     */
    public AnchorMenuScreen(AbstractContainerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.rows = menu instanceof AnchorConfirmMenu ? AnchorConfirmMenu.ROWS : AnchorSelectMenu.ROWS;
        this.imageHeight = 114 + rows * 18;
        this.inventoryLabelY = imageHeight - 94;
    }

    /**
     * The top part of the texture runs to the end of the option rows (17 pixels of title and
     * border on top of them); the 96-pixel inventory part starts at v=126 in the texture.
     */
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int topHeight = rows * 18 + 17;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, topHeight, 256, 256);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + topHeight, 0.0F, 126.0F, imageWidth, 96, 256, 256);
    }
}
