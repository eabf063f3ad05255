/*
 * Offers anchor choices built from the player's own inventory in a 6x9 read-only grid. Slot 0 is a
 * barrier meaning no anchor. After it comes one entry per distinct item type, block items before
 * other items, and each entry is a one-count copy of the first stack of that type found. Outside
 * creative, only types the player holds at least two of are listed. A server-side pickup click on
 * a filled option rechecks the count, then opens the confirm menu with the same placement and the
 * chosen anchor.
 */
package ru.dorroza.differentchains.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ru.dorroza.differentchains.registry.ModMenus;

public class AnchorSelectMenu extends AbstractContainerMenu {
    public static final int ROWS = 6;
    public static final int COLUMNS = 9;
    public static final int OPTION_SLOTS = ROWS * COLUMNS;

    private final PendingCatenaryPlacement placement;
    private final Container options;

    public AnchorSelectMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, PendingCatenaryPlacement.read(buf));
    }

    public AnchorSelectMenu(int containerId, Inventory playerInventory, PendingCatenaryPlacement placement) {
        super(ModMenus.ANCHOR_SELECT.get(), containerId);
        this.placement = placement;
        this.options = new SimpleContainer(OPTION_SLOTS);
        // The server and the client each build the grid from their own view of the inventory and
        // abilities.
        boolean instabuild = playerInventory.player.getAbilities().instabuild;
        fillOptions(playerInventory, this.options, instabuild);
        addSlots(playerInventory, this.options);
    }

    private static void fillOptions(Inventory playerInventory, Container options, boolean instabuild) {
        ItemStack none = new ItemStack(Items.BARRIER);
        none.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.differentchains.anchor.none"));
        options.setItem(0, none);

        // Totals are kept per item type across all slots. For example, two single torches in
        // different slots total 2, which makes torches eligible.
        Map<Item, Integer> counts = new HashMap<>();
        for (ItemStack stack : allInventoryStacks(playerInventory)) {
            if (stack.isEmpty()) {
                continue;
            }
            counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }

        List<ItemStack> blocks = new ArrayList<>();
        List<ItemStack> items = new ArrayList<>();
        // The first stack of a type decides that entry, components included. Later stacks of the
        // same type are skipped even if their components differ.
        Set<Item> seen = new HashSet<>();
        for (ItemStack stack : allInventoryStacks(playerInventory)) {
            if (stack.isEmpty()) {
                continue;
            }
            Item item = stack.getItem();
            if (!seen.add(item)) {
                continue;
            }
            // A type is marked seen before this check, so once it fails it is not considered
            // again.
            if (!instabuild && counts.getOrDefault(item, 0) < 2) {
                continue;
            }
            ItemStack entry = stack.copy();
            entry.setCount(1);
            if (item instanceof BlockItem) {
                blocks.add(entry);
            } else {
                items.add(entry);
            }
        }

        // Filling starts at 1 because slot 0 holds the barrier. At most 53 entries fit, blocks
        // fill first, and any beyond the grid are dropped.
        int index = 1;
        for (ItemStack entry : blocks) {
            if (index >= OPTION_SLOTS) {
                break;
            }
            options.setItem(index++, entry);
        }
        for (ItemStack entry : items) {
            if (index >= OPTION_SLOTS) {
                break;
            }
            options.setItem(index++, entry);
        }
    }

    /**
     * Lists the stacks in slot index order without copying them.
     */
    private static List<ItemStack> allInventoryStacks(Inventory inv) {
        int size = inv.getContainerSize();
        List<ItemStack> stacks = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            stacks.add(inv.getItem(i));
        }
        return stacks;
    }

    /**
     * Slot ids run 0-53 for options, 54-80 for main inventory indices 9-35, and 81-89 for hotbar
     * indices 0-8.
     */
    private void addSlots(Inventory playerInventory, Container options) {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                int slotIndex = col + row * COLUMNS;
                int x = 8 + col * 18;
                int y = 18 + row * 18;
                addSlot(new ReadOnlySlot(options, slotIndex, x, y));
            }
        }

        int inventoryY = 140;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9 + 9;
                addSlot(new ReadOnlySlot(playerInventory, index, 8 + col * 18, inventoryY + row * 18));
            }
        }

        int hotbarY = inventoryY + 58;
        for (int col = 0; col < 9; col++) {
            addSlot(new ReadOnlySlot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clicked(int slotId, int dragType, ClickType clickType, Player player) {
        // Clicks on the player inventory, or with ids outside the grid such as negative ones, are
        // ignored.
        if (slotId < 0 || slotId >= OPTION_SLOTS) {
            return;
        }
        if (clickType != ClickType.PICKUP) {
            return;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ItemStack choice = options.getItem(slotId);
        if (choice.isEmpty()) {
            return;
        }
        // The count is checked again at click time, since the inventory may have changed after the
        // grid was built. The barrier skips this check.
        if (choice.getItem() != Items.BARRIER && !serverPlayer.getAbilities().instabuild) {
            int count = countItem(serverPlayer, choice.getItem());
            if (count < 2) {
                serverPlayer.displayClientMessage(Component.translatable("message.differentchains.anchor.need_two"), true);
                return;
            }
        }
        // The barrier maps to an empty stack, which the confirm menu treats as no anchor, so it
        // skips the count check and the removal.
        ItemStack anchorStack = choice.getItem() == Items.BARRIER ? ItemStack.EMPTY : choice.copy();
        anchorStack.setCount(1);
        AnchorMenuOpener.openConfirm(serverPlayer, placement, anchorStack);
    }

    /**
     * Uses the same per-type total as the grid filter, so the two agree on eligibility.
     */
    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        for (ItemStack stack : allInventoryStacks(player.getInventory())) {
            if (stack.isEmpty() || stack.getItem() != item) {
                continue;
            }
            count += stack.getCount();
        }
        return count;
    }
}
