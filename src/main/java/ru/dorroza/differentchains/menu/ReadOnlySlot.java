package ru.dorroza.differentchains.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot of the anchor menus. Nothing can be taken from it or placed into it, so the only thing a
 * click does is what the menu's clicked makes of it.
 */
public class ReadOnlySlot extends Slot {

    public ReadOnlySlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPickup(Player player) {
        return false;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }
}
