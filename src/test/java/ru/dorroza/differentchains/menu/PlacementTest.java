/*
 * Walks the placement flow on a fresh server per test. A click on a block stores point one in the
 * held stack's custom data, a second click opens the anchor select menu, picking an anchor opens
 * the confirm menu, and confirming spawns the chain, spending the tool and two of the anchor item.
 * The placement the confirm menu carries is compared between the server and client copies. The
 * tests cover sneaking and fence posts, dimension and distance limits, sag and provider from the
 * stack's settings, which anchors are offered, and where confirm takes the tool from.
 */
package ru.dorroza.differentchains.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import ru.dorroza.differentchains.TestHost;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;
import ru.dorroza.differentchains.world.entity.CatenaryEntity.Provider;

class PlacementTest {
    /**
     * A and B are 4 blocks apart on x at y 64; FENCE stands 3 blocks south of A and one block
     * higher.
     */
    private static final BlockPos A = new BlockPos(0, 64, 0);
    private static final BlockPos B = new BlockPos(4, 64, 0);
    private static final BlockPos FENCE = new BlockPos(0, 65, 3);
    private MinecraftServer server;
    private ServerLevel level;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        TestHost.load(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void world() {
        server = new MinecraftServer();
        level = server.overworld();
        level.setBlock(A, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(B, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(FENCE, Blocks.OAK_FENCE.defaultBlockState(), 3);
    }

    private ServerPlayer player(ItemStack tool) {
        ServerPlayer player = TestHost.player(level, Vec3.ZERO);
        // Slot 0 is the first hotbar slot, which is the main hand for a new player.
        player.getInventory().setItem(0, tool);
        return player;
    }

    private static ItemStack tool() {
        return new ItemStack(ModItems.HEAVY_CHAIN.get());
    }

    /** The top face's centre, where a click on the block lands. */
    private static Vec3 top(BlockPos pos) {
        return Vec3.atCenterOf(pos).add(0, 0.5, 0);
    }

    private static InteractionResult click(ServerPlayer player, Vec3 hit) {
        // The block clicked is the one under the hit point: top(A) lands on A, and a point shifted
        // along x lands on whatever block sits there.
        return TestHost.useOn(player, BlockPos.containing(hit.add(0, -0.5, 0)), Direction.UP, hit);
    }

    private static InteractionResult click(ServerPlayer player, BlockPos pos) {
        return click(player, top(pos));
    }

    private static void pick(ServerPlayer player, int slot) {
        player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    /** Clicks A and B, picks the select menu's option and checks the client got the same placement. */
    private static AnchorConfirmMenu choose(ServerPlayer player, int option) {
        click(player, A);
        click(player, B);
        pick(player, option);
        return confirmMenu(player);
    }

    private static AnchorConfirmMenu confirmMenu(ServerPlayer player) {
        PendingCatenaryPlacement server = ((AnchorConfirmMenu) player.containerMenu).placement();
        PendingCatenaryPlacement client = ((AnchorConfirmMenu) player.clientMenu).placement();
        assertEquals(List.of(server.pos1(), server.pos2(), server.provider(), server.sagParam(), server.fromFence(),
            server.toFence(), server.support1(), server.support2()), List.of(client.pos1(), client.pos2(),
            client.provider(), client.sagParam(), client.fromFence(), client.toFence(), client.support1(), client.support2()));
        // ItemStack has no value equality, so the chain stacks are compared apart, by item and
        // components.
        assertTrue(ItemStack.isSameItemSameComponents(server.chainStack(), client.chainStack()));
        return (AnchorConfirmMenu) player.containerMenu;
    }

    private static List<Item> options(AbstractContainerMenu menu) {
        // Only filled option slots, in slot order; empty slots are left out of the list.
        return IntStream.range(0, AnchorSelectMenu.OPTION_SLOTS).mapToObj(i -> menu.getSlot(i).getItem())
            .filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).toList();
    }

    private List<CatenaryEntity> chains() {
        return TestHost.entities(level, CatenaryEntity.class, null);
    }

    @Test
    void twoClicksAnAnchorAndYesSpawnTheChainForTwoAnchorsAndTheTool() {
        ItemStack tool = tool();
        ServerPlayer player = player(tool);
        player.getInventory().setItem(9, new ItemStack(Items.STONE, 3));

        // The first click succeeds and stores point one.
        assertEquals(InteractionResult.SUCCESS, click(player, A));
        assertEquals("message.differentchains.point1_set", TestHost.lastMessage(player));
        click(player, B);
        // The second click takes point one off the stack's custom data again.
        assertNull(tool.get(DataComponents.CUSTOM_DATA));
        // Barrier is the none option; stone is offered with three held, while the single tool is
        // not.
        assertEquals(List.of(Items.BARRIER, Items.STONE), options(player.clientMenu));
        pick(player, 1);
        AnchorConfirmMenu menu = confirmMenu(player);
        PendingCatenaryPlacement placement = menu.placement();
        // Each end is the top face centre raised by 0.01, and the heavy chain gives sag 1000.
        Vec3 from = top(A).add(0, 0.01, 0);
        Vec3 to = top(B).add(0, 0.01, 0);
        assertEquals(List.of(from, to, Provider.defaultChain(), 1000, false, false, A, B), List.of(placement.pos1(),
            placement.pos2(), placement.provider(), placement.sagParam(), placement.fromFence(), placement.toFence(),
            placement.support1(), placement.support2()));
        assertTrue(ItemStack.isSameItemSameComponents(tool(), placement.chainStack()));
        assertTrue(ItemStack.isSameItemSameComponents(new ItemStack(Items.STONE), menu.anchorStack()));

        // Slot 0 of the confirm menu spawns the chain: both menus close, stone drops from 3 to 1
        // and the tool leaves the main hand.
        pick(player, 0);
        assertEquals("message.differentchains.spawned", TestHost.lastMessage(player));
        assertNull(player.containerMenu);
        assertNull(player.clientMenu);
        assertEquals(1, player.getInventory().getItem(9).getCount());
        assertTrue(player.getMainHandItem().isEmpty());
        CatenaryEntity chain = chains().get(0);
        assertEquals(1, chains().size());
        // The chain sits at the midpoint of its ends: (0.5, 65.01, 0.5) and (4.5, 65.01, 0.5) give
        // (2.5, 65.01, 0.5).
        assertEquals(from.add(to).scale(0.5), chain.position());
        assertEquals(Provider.defaultChain(), chain.provider());
    }

    @Test
    void sneakingClearsPointOneExceptOnAFenceWhereThePointSnapsToThePost() {
        ItemStack tool = tool();
        ServerPlayer player = player(tool);
        click(player, A);
        // Sneaking on plain stone with point one set clears it instead of setting point two.
        player.setShiftKeyDown(true);
        click(player, B);
        assertEquals("message.differentchains.point_cleared", TestHost.lastMessage(player));
        assertNull(tool.get(DataComponents.CUSTOM_DATA));

        // Still sneaking, a click on the fence's north face sets point one, snapped to the post:
        // the fence centre raised by 0.2, with fromFence set and FENCE as the support.
        assertEquals(InteractionResult.SUCCESS, TestHost.useOn(player, FENCE, Direction.NORTH, Vec3.atCenterOf(FENCE).add(0, 0, -0.1)));
        assertEquals("message.differentchains.point1_set", TestHost.lastMessage(player));
        player.setShiftKeyDown(false);
        click(player, B);
        pick(player, 0);
        PendingCatenaryPlacement placement = confirmMenu(player).placement();
        assertEquals(List.of(Vec3.atCenterOf(FENCE).add(0, 0.2, 0), true, false, FENCE, B),
            List.of(placement.pos1(), placement.fromFence(), placement.toFence(), placement.support1(), placement.support2()));
    }

    @Test
    void aSecondClickInAnotherDimensionTooCloseOrTooFarKeepsPointOne() {
        ItemStack tool = tool();
        ServerPlayer player = player(tool);
        click(player, A);
        // Saved to check that the three failed second clicks below leave point one untouched.
        CustomData pointOne = tool.get(DataComponents.CUSTOM_DATA);
        ServerPlayer inNether = TestHost.player(server.getLevel(Level.NETHER), Vec3.ZERO);
        // The Nether player holds the same stack, so it carries point one from the overworld.
        inNether.getInventory().setItem(0, tool);

        assertEquals(InteractionResult.FAIL, click(inNether, B));
        assertEquals("message.differentchains.wrong_dimension", TestHost.lastMessage(inNether));
        // A point 0.7 along x is too close and one 60.1 along x is too far; neither sets point two
        // or opens a menu.
        assertEquals(InteractionResult.FAIL, click(player, top(A).add(0.7, 0, 0)));
        assertEquals("message.differentchains.points_too_close", TestHost.lastMessage(player));
        assertEquals(InteractionResult.FAIL, click(player, top(A).add(60.1, 0, 0)));
        assertEquals("message.differentchains.points_too_far", TestHost.lastMessage(player));
        assertEquals(pointOne, tool.get(DataComponents.CUSTOM_DATA));
        assertNull(player.containerMenu);

        // A 59.9 gap is accepted, so the bound lies between 59.9 and 60.1, and point one is used
        // up.
        click(player, top(A).add(59.9, 0, 0));
        assertInstanceOf(AnchorSelectMenu.class, player.containerMenu);
        assertNull(tool.get(DataComponents.CUSTOM_DATA));
    }

    @Test
    void theStacksSettingsGiveTheSagAndProvider() {
        CompoundTag legacy = new CompoundTag();
        legacy.putString("type", "item");
        CompoundTag rope = new CompoundTag();
        rope.putString("id", "differentchains:rope_segment_lead");
        legacy.put("item", rope);
        CompoundTag ropeBlock = new CompoundTag();
        ropeBlock.putString("Name", "differentchains:rope_segment_lead_block");
        Provider stone = new Provider.Block(Blocks.STONE.defaultBlockState());
        Provider chain = Provider.defaultChain();

        // Per case: sags from 0 to 100 come out ten times larger (45 gives 450, 100 gives 1000, 30
        // gives 300), 101 stays 101, -5 gives 0 and 5000 gives 1000. Case 5 has no sag and gets
        // 1000.
        int[] sags = {45, 100, 101, -5, 5000, 1000, 30};
        List<?> expected = List.of(List.of(450, chain), List.of(1000, chain), List.of(101, chain), List.of(0, chain),
            List.of(1000, chain), List.of(1000, stone), List.of(300, new Provider.Block(ropeBlock, new CompoundTag(), 2, 1.0f, 0.25)));
        for (int i = 0; i < sags.length; i++) {
            CompoundTag settings = new CompoundTag();
            // Case 5 leaves out sag. Cases 5 and 6 add a provider: stone's own NBT, or the older
            // item form that comes back as a rope block provider.
            if (i != 5) {
                settings.putInt("sag", sags[i]);
            }
            if (i >= 5) {
                settings.put("provider", i == 5 ? stone.toNbt() : legacy);
            }
            CompoundTag root = new CompoundTag();
            root.put("differentchains_settings", settings);
            ItemStack tool = tool();
            tool.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
            PendingCatenaryPlacement placement = choose(player(tool), 0).placement();
            assertEquals(expected.get(i), List.of(placement.sagParam(), placement.provider()), "case " + i);
            // Placing leaves the settings on the stack as they were.
            assertEquals(CustomData.of(root), tool.get(DataComponents.CUSTOM_DATA));
        }
        // Without settings, the catenary tool gives sag 666.
        assertEquals(666, choose(player(new ItemStack(ModItems.CATENARY_TOOL.get())), 0).placement().sagParam());
    }

    @Test
    void selectOffersNoneAndEachItemHeldTwiceBlocksFirstAndRechecksThePick() {
        ServerPlayer player = player(tool());
        Inventory inventory = player.getInventory();
        inventory.setItem(1, new ItemStack(Items.ARROW));
        inventory.setItem(2, new ItemStack(Items.LANTERN));
        inventory.setItem(9, new ItemStack(Items.STONE, 64));
        inventory.setItem(20, new ItemStack(Items.ARROW));
        inventory.setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.CHAIN, 2));
        click(player, A);
        click(player, B);
        // Only items held at least twice count: lantern and the tool, one each, are left out, and
        // stone and chain come before arrow. The two arrows in slots 1 and 20 count together.
        assertEquals(List.of(Items.BARRIER, Items.STONE, Items.CHAIN, Items.ARROW), options(player.containerMenu));
        assertEquals(options(player.containerMenu), options(player.clientMenu));

        // Emptying slot 20 leaves one arrow, so picking it reports need_two and stays in the
        // select menu.
        inventory.setItem(20, ItemStack.EMPTY);
        pick(player, 3);
        assertEquals("message.differentchains.anchor.need_two", TestHost.lastMessage(player));
        assertInstanceOf(AnchorSelectMenu.class, player.containerMenu);
        pick(player, 2);
        assertEquals(Items.CHAIN, confirmMenu(player).anchorStack().getItem());

        // In creative a single item is enough, so lantern, the tool's heavy chain and the one
        // arrow all appear.
        ServerPlayer creative = player(tool());
        creative.getAbilities().instabuild = true;
        creative.getInventory().setItem(1, new ItemStack(Items.ARROW));
        creative.getInventory().setItem(2, new ItemStack(Items.LANTERN));
        click(creative, A);
        click(creative, B);
        assertEquals(List.of(Items.BARRIER, Items.LANTERN, ModItems.HEAVY_CHAIN.get(), Items.ARROW), options(creative.containerMenu));
    }

    @Test
    void confirmFindsTheToolGoesBackOnAShortfallAndCostsACreativePlayerNothing() {
        // An exact tool in the offhand goes before a renamed one in the main hand...
        ServerPlayer player = player(tool());
        player.getInventory().setItem(9, new ItemStack(Items.STONE, 2));
        player.getInventory().setItem(Inventory.SLOT_OFFHAND, tool());
        // Stone is picked; renaming the main-hand tool after choosing makes it differ from the
        // placement's chain stack.
        choose(player, 1);
        player.getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.translatable("renamed"));
        pick(player, 0);
        // Confirm spends the exact offhand tool and both stones, and leaves the renamed main-hand
        // tool.
        assertEquals(List.of(1, 0, 0), List.of(player.getMainHandItem().getCount(), player.getOffhandItem().getCount(),
            player.getInventory().getItem(9).getCount()));

        // ...and a renamed one in the main hand before an exact one in the inventory.
        player = player(tool());
        player.getInventory().setItem(10, tool());
        choose(player, 0);
        player.getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.translatable("renamed"));
        pick(player, 0);
        // Here the renamed main-hand tool is spent, and the exact one in slot 10 stays.
        assertEquals(List.of(0, 1), List.of(player.getMainHandItem().getCount(), player.getInventory().getItem(10).getCount()));

        // Back reopens the select menu; an anchor no longer held twice sends the player back there too.
        player = player(tool());
        player.getInventory().setItem(9, new ItemStack(Items.STONE, 2));
        choose(player, 1);
        // Slot 8 of the confirm menu is back.
        pick(player, 8);
        assertInstanceOf(AnchorSelectMenu.class, player.clientMenu);
        pick(player, 1);
        // Down to one stone, so confirming reports need_two.
        player.getInventory().getItem(9).shrink(1);
        pick(player, 0);
        assertEquals("message.differentchains.anchor.need_two", TestHost.lastMessage(player));
        assertInstanceOf(AnchorSelectMenu.class, player.containerMenu);

        // With the tool gone the chain is missing.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        // None is picked, then yes; with no tool the placement ends with chain_missing, closes the
        // menu and adds nothing to the two chains spawned above.
        pick(player, 0);
        pick(player, 0);
        assertEquals("message.differentchains.chain_missing", TestHost.lastMessage(player));
        assertNull(player.containerMenu);
        assertEquals(2, chains().size());

        ServerPlayer creative = player(tool());
        creative.getAbilities().instabuild = true;
        creative.getInventory().setItem(9, new ItemStack(Items.STONE, 2));
        choose(creative, 1);
        pick(creative, 0);
        assertEquals("message.differentchains.spawned", TestHost.lastMessage(creative));
        // The creative player keeps the tool and both stones, and a third chain is spawned.
        assertEquals(List.of(1, 2), List.of(creative.getMainHandItem().getCount(), creative.getInventory().getItem(9).getCount()));
        assertEquals(3, chains().size());
    }
}
