/*
 * Shows a confirmation step after an anchor has been chosen. One row of read-only options sits
 * above the player's read-only inventory: confirm at 0, the chosen anchor (or a barrier for none)
 * at 4, and back at 8. On the server, a pickup click on confirm rechecks the anchor count and
 * consumes one chain tool and then two anchors, unless the player has instabuild. It then spawns
 * the `CatenaryEntity` from the placement and closes. Back reopens the selection menu with the
 * same placement. The client builds this menu from a buffer holding the placement followed by the
 * anchor stack, written in that order by `AnchorMenuOpener.openConfirm`.
 */
package ru.dorroza.differentchains.menu;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ru.dorroza.differentchains.registry.ModMenus;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;

public class AnchorConfirmMenu extends AbstractContainerMenu {
    /**
     * The option slots are added first, so option index 0..8 equals the menu slot id that
     * `clicked` receives.
     */
    public static final int ROWS = 1;
    public static final int COLUMNS = 9;
    public static final int OPTION_SLOTS = ROWS * COLUMNS;

    private final PendingCatenaryPlacement placement;
    private final ItemStack anchorStack;
    private final Container options;

    public AnchorConfirmMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, PendingCatenaryPlacement.read(buf), MenuBufUtils.readItemStack(buf));
    }

    public AnchorConfirmMenu(int containerId, Inventory playerInventory, PendingCatenaryPlacement placement, ItemStack anchorStack) {
        super(ModMenus.ANCHOR_CONFIRM.get(), containerId);
        this.placement = placement;
        // Held as a private copy whose count is 1, or 0 when no anchor was chosen.
        this.anchorStack = anchorStack.copy();
        this.anchorStack.setCount(anchorStack.isEmpty() ? 0 : 1);
        this.options = new SimpleContainer(OPTION_SLOTS);
        initOptions(this.options, this.anchorStack);
        addSlots(playerInventory, this.options);
    }

    /**
     * The positions used here, 0, 4 and 8, must agree with `clicked`, which acts on 0 and 8. Slot
     * 4 only displays the anchor.
     */
    private static void initOptions(Container options, ItemStack anchorStack) {
        ItemStack yes = new ItemStack(Items.LIME_WOOL);
        yes.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.differentchains.confirm.yes"));
        options.setItem(0, yes);

        ItemStack back = new ItemStack(Items.ARROW);
        back.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.differentchains.confirm.back"));
        options.setItem(8, back);

        ItemStack display = anchorStack.isEmpty() ? new ItemStack(Items.BARRIER) : anchorStack.copy();
        if (anchorStack.isEmpty()) {
            display.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.differentchains.anchor.none"));
        } else {
            display.setCount(1);
        }
        options.setItem(4, display);
    }

    /**
     * Slot ids run 0-8 for options, 9-35 for main inventory indices 9-35, and 36-44 for hotbar
     * indices 0-8. Every slot is a `ReadOnlySlot`.
     */
    private void addSlots(Inventory playerInventory, Container options) {
        for (int col = 0; col < COLUMNS; col++) {
            addSlot(new ReadOnlySlot(options, col, 8 + col * 18, 18));
        }

        int inventoryY = 50;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9 + 9;
                addSlot(new ReadOnlySlot(playerInventory, index, 8 + col * 18, inventoryY + row * 18));
            }
        }

        // The hotbar sits 58 pixels below the first inventory row, which is three 18-pixel rows
        // plus a 4-pixel gap.
        int hotbarY = inventoryY + 58;
        for (int col = 0; col < 9; col++) {
            addSlot(new ReadOnlySlot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clicked(int slotId, int dragType, ClickType clickType, Player player) {
        // Client-side clicks are ignored here, so inventory changes and spawning happen only on
        // the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Only plain pickup clicks act. Shift, swap, drag and other click types do nothing.
        if (clickType != ClickType.PICKUP) {
            return;
        }

        if (slotId == 0) {
            // Outside creative, the anchor item must total at least two, since two are removed
            // below. If the player has fewer, the selection menu reopens so another anchor can be
            // picked.
            if (!anchorStack.isEmpty() && !serverPlayer.getAbilities().instabuild) {
                int count = countItem(serverPlayer, anchorStack.getItem());
                if (count < 2) {
                    serverPlayer.displayClientMessage(Component.translatable("message.differentchains.anchor.need_two"), true);
                    AnchorMenuOpener.openSelect(serverPlayer, placement);
                    return;
                }
            }
            // If no matching tool can be taken, the menu closes with no anchors removed and
            // nothing spawned.
            if (!serverPlayer.getAbilities().instabuild && !placement.chainStack().isEmpty()) {
                if (!consumeChainTool(serverPlayer, placement.chainStack())) {
                    serverPlayer.displayClientMessage(Component.translatable("message.differentchains.chain_missing"), true);
                    serverPlayer.closeContainer();
                    return;
                }
            }
            // The anchors are taken only once the tool is paid, so a missing tool costs nothing.
            if (!anchorStack.isEmpty() && !serverPlayer.getAbilities().instabuild) {
                removeItems(serverPlayer, anchorStack.getItem(), 2);
            }
            if (serverPlayer.level() instanceof ServerLevel serverLevel) {
                // `anchorStack` is passed as is; an empty stack here stands for no anchor.
                CatenaryEntity.spawn(
                        serverLevel,
                        placement.pos1(),
                        placement.pos2(),
                        placement.provider(),
                        placement.sagParam(),
                        placement.fromFence(),
                        placement.toFence(),
                        anchorStack,
                        placement.support1(),
                        placement.support2(),
                        placement.chainStack()
                );
                serverPlayer.closeContainer();
                serverPlayer.displayClientMessage(Component.translatable("message.differentchains.spawned"), true);
            } else {
                serverPlayer.closeContainer();
            }
            return;
        }

        // Back consumes nothing and returns to selection with the unchanged placement.
        if (slotId == 8) {
            AnchorMenuOpener.openSelect(serverPlayer, placement);
        }
    }

    public PendingCatenaryPlacement placement() {
        return placement;
    }

    /**
     * Returns a copy so callers cannot change the stack this menu holds.
     */
    public ItemStack anchorStack() {
        return anchorStack.copy();
    }

    /**
     * Sums counts across every index up to `getContainerSize`.
     */
    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty() || stack.getItem() != item) {
                continue;
            }
            count += stack.getCount();
        }
        return count;
    }

    /**
     * Takes from slots in index order until `toRemove` is reached. With 1 in slot 2 and 5 in slot
     * 7, removing 2 leaves slot 2 empty and slot 7 at 4. The confirm path checks for at least two
     * before calling this.
     */
    private static void removeItems(ServerPlayer player, Item item, int toRemove) {
        int remaining = toRemove;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty() || stack.getItem() != item) {
                continue;
            }
            int take = Math.min(stack.getCount(), remaining);
            stack.shrink(take);
            remaining -= take;
            if (remaining <= 0) {
                break;
            }
        }
        player.getInventory().setChanged();
    }

    /**
     * Tries, in order: an exact component match in a hand, any stack of the same item in a hand,
     * an exact match anywhere in the inventory, then any same item anywhere. The first success
     * removes one item and stops.
     */
    private static boolean consumeChainTool(ServerPlayer player, ItemStack expected) {
        if (consumeFromHand(player, expected, true)) {
            return true;
        }
        if (consumeFromHand(player, expected, false)) {
            return true;
        }
        if (consumeFromInventory(player, expected, true)) {
            return true;
        }
        return consumeFromInventory(player, expected, false);
    }

    /**
     * The main hand is checked before the offhand.
     */
    private static boolean consumeFromHand(ServerPlayer player, ItemStack expected, boolean exact) {
        ItemStack inHand = player.getMainHandItem();
        if (matches(inHand, expected, exact)) {
            inHand.shrink(1);
            player.getInventory().setChanged();
            return true;
        }
        ItemStack inOffhand = player.getOffhandItem();
        if (matches(inOffhand, expected, exact)) {
            inOffhand.shrink(1);
            player.getInventory().setChanged();
            return true;
        }
        return false;
    }

    private static boolean consumeFromInventory(ServerPlayer player, ItemStack expected, boolean exact) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!matches(stack, expected, exact)) {
                continue;
            }
            stack.shrink(1);
            player.getInventory().setChanged();
            return true;
        }
        return false;
    }

    /**
     * In exact mode, items and all components must be equal. Otherwise only the item type must
     * match. An empty stack on either side never matches.
     */
    private static boolean matches(ItemStack stack, ItemStack expected, boolean exact) {
        if (stack.isEmpty() || expected.isEmpty()) {
            return false;
        }
        if (stack.getItem() != expected.getItem()) {
            return false;
        }
        if (!exact) {
            return true;
        }
        return ItemStack.isSameItemSameComponents(stack, expected);
    }
}
