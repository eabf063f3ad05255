// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (no registry serves Minecraft): a centred screen over a menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int inventoryLabelY = imageHeight - 94;
    protected final T menu;
    protected int leftPos;
    protected int topPos;

    /**
     * Ignores playerInventory, whose display name Minecraft uses as the inventory label.
     */
    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() {
        return menu;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getYSize() {
        return imageHeight;
    }

    /**
     * Draws only renderBg; Minecraft draws the usual screen background first.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
}
