/*
 * Checks what a player does to a hanging chain through its colliders: hanging one decoration per
 * segment, sneak-clicking to take it back or to break the chain, and how hard clicks, hits and
 * touches kick it. It also checks that a missing support breaks the chain only while that setting
 * is on. chain() builds the same single-support chain for each case. push measures one action as
 * the sideways shift of the middle visual over one tick, and drops reads what a broken chain
 * leaves behind.
 */
package ru.dorroza.differentchains.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import ru.dorroza.differentchains.TestHost;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.world.DifferentChainsWorldData;

class ChainColliderEntityTest {
    private static final BlockPos SUPPORT = new BlockPos(0, 70, 5);
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        TestHost.load(Dist.DEDICATED_SERVER);
    }

    /** An 8-segment heavy chain along +X near the z = 6 block edge, stone anchors, hung from a stone support. */
    private static ServerLevel chain() {
        ServerLevel level = new MinecraftServer().overworld();
        level.setBlock(SUPPORT, Blocks.STONE.defaultBlockState(), 3);
        // Z 5.95 is just short of the z = 6 block edge, so even a small +Z swing moves the middle
        // into the next block column. Only the first end has a support.
        CatenaryEntity.spawn(level, new Vec3(0.5, 70.5, 5.95), new Vec3(4.5, 70.5, 5.95), CatenaryEntity.Provider.defaultChain(), 0,
            false, false, new ItemStack(Items.STONE), SUPPORT, null, new ItemStack(ModItems.HEAVY_CHAIN.get()));
        return level;
    }

    private static ChainColliderEntity collider(ServerLevel level, int index) {
        // Colliders are chosen by getSegmentIndex rather than by list position.
        return TestHost.entities(level, ChainColliderEntity.class, null).stream().filter(c -> c.getSegmentIndex() == index).findFirst().orElseThrow();
    }

    private static Entity middle(ServerLevel level) {
        return TestHost.entities(level, Display.class, "differentchains.visual").get(4);
    }

    private static InteractionResult click(ServerPlayer player, ServerLevel level, int index, Item item) {
        // A null item means an empty hand.
        player.setItemInHand(HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return collider(level, index).interact(player, HAND);
    }

    /** What lies dropped in the level, as sorted "item x count"; the chain's other entities must be gone. */
    private static List<String> drops(ServerLevel level) {
        List<ItemEntity> items = TestHost.entities(level, ItemEntity.class, null);
        // Every entity left must be a dropped item, so the chain and all its children are gone.
        assertEquals(items.size(), TestHost.entities(level, Entity.class, null).size());
        // Entries look like "stonex2"; sorting makes the comparison independent of drop order.
        return items.stream().map(e -> BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).getPath() + "x" + e.getItem().getCount()).sorted().toList();
    }

    /** How far the middle of a resting chain moves sideways in the tick after the player's action on segment 4. */
    private static double push(BiConsumer<ServerPlayer, ChainColliderEntity> action) {
        ServerLevel level = chain();
        level.tick(() -> true);
        double rest = middle(level).getZ();
        // The player stands at z = 4, on the -Z side of the chain.
        action.accept(TestHost.player(level, new Vec3(2.5, 70.5, 4)), collider(level, 4));
        level.tick(() -> true);
        return middle(level).getZ() - rest;
    }

    @Test
    void clicksHangOneItemPerSegmentWithALightThatFollowsAndSneakClicksTakeItBackOrBreakTheChain() {
        ServerLevel level = chain();
        ServerPlayer player = TestHost.player(level, new Vec3(2.5, 70.5, 4));
        player.setItemInHand(HAND, new ItemStack(Items.STONE, 3));
        assertEquals(InteractionResult.SUCCESS, collider(level, 0).interact(player, HAND));
        // One stone is hung and used from the stack of 3. A second click on the same segment
        // passes and takes nothing.
        assertEquals(InteractionResult.PASS, collider(level, 0).interact(player, HAND));
        assertEquals(2, player.getMainHandItem().getCount());
        click(player, level, 1, Items.ARROW);
        click(player, level, 4, Items.LANTERN);
        assertTrue(player.getMainHandItem().isEmpty());

        // Decorations are listed in the order they were hung: segments 0, 1 and 4. The stone is
        // shown as a block, the arrow as an item and the lantern as a block.
        List<Display> decorations = TestHost.entities(level, Display.class, "differentchains.decoration");
        assertTrue(((Display.BlockDisplay) decorations.get(0)).getBlockState().is(Blocks.STONE));
        assertTrue(((Display.ItemDisplay) decorations.get(1)).getItemStack().is(Items.ARROW));
        Display lantern = decorations.get(2);
        assertTrue(((Display.BlockDisplay) lantern).getBlockState().is(Blocks.LANTERN));
        BlockState light = Blocks.LIGHT.defaultBlockState();
        BlockPos before = BlockPos.containing(lantern.position());
        // The lantern puts a light block in the block it occupies.
        assertEquals(light, level.getBlockState(before));
        // The clicks kicked the chain across the z = 6 block edge: the light moves along.
        level.tick(() -> true);
        BlockPos after = BlockPos.containing(lantern.position());
        assertNotEquals(before, after);
        assertTrue(level.getBlockState(before).isAir());
        assertEquals(light, level.getBlockState(after));

        player.setShiftKeyDown(true);
        // A sneak-click with an empty hand on a decorated segment removes its decoration and its
        // light, and returns the lantern to the first slot.
        click(player, level, 4, null);
        assertTrue(lantern.isRemoved());
        assertTrue(level.getBlockState(after).isAir());
        assertTrue(player.getInventory().getItem(0).is(Items.LANTERN));
        // Even while sneaking, a click with an item still hangs it; this new lantern becomes
        // decoration index 2.
        click(player, level, 5, Items.LANTERN);
        BlockPos second = BlockPos.containing(TestHost.entities(level, Display.class, "differentchains.decoration").get(2).position());
        assertEquals(light, level.getBlockState(second));

        // A sneak-click with an empty hand on segment 2, which has no decoration, breaks the
        // chain. Each hung decoration drops once, beside the heavy_chainx1 and stonex2 that an
        // undecorated chain also drops.
        assertEquals(InteractionResult.SUCCESS, click(player, level, 2, null));
        assertEquals(List.of("arrowx1", "heavy_chainx1", "lanternx1", "stonex1", "stonex2"), drops(level));
        assertTrue(level.getBlockState(second).isAir());
    }

    @Test
    void aHitKicksHarderThanAClickAndAMovingPlayersTouchNudgesAtMostOnceIn20Ticks() {
        double click = push((player, collider) -> collider.interact(player, HAND));
        double hit = push((player, collider) -> player.attack(collider));
        assertTrue(click > 0.05);
        // A hit shifts the middle 0.75 / 0.45, about 1.667 times, as far as a click.
        assertEquals(0.75 / 0.45, hit / click, 1e-3);
        // A touch pushes the chain away from the player's side, and only when the player moves.
        assertEquals(0.0, push((player, collider) -> collider.playerTouch(player)));
        // With velocity along +X, the touch moves the middle toward -Z.
        assertTrue(push((player, collider) -> {
            player.setDeltaMovement(new Vec3(0.3, 0, 0));
            collider.playerTouch(player);
        }) < 0);

        ServerLevel every = chain();
        ServerLevel twice = chain();
        ServerPlayer a = TestHost.player(every, new Vec3(2.5, 70.5, 4));
        ServerPlayer b = TestHost.player(twice, new Vec3(2.5, 70.5, 4));
        a.setDeltaMovement(new Vec3(0.3, 0, 0));
        b.setDeltaMovement(new Vec3(0.3, 0, 0));
        // Both levels get accepted touches at ticks 0, 20 and 40. "every" also touches segment 3
        // at ticks 10 and 30. Equal positions on every tick show those extra touches were refused
        // even on a different collider, so the limit is per chain.
        for (int tick = 0; tick < 45; tick++) {
            // Every 10 ticks, on segment 4 and then 3: the second touch of each 20 ticks is the chain's to refuse.
            if (tick % 10 == 0) {
                collider(every, tick % 20 == 0 ? 4 : 3).playerTouch(a);
            }
            if (tick % 20 == 0) {
                collider(twice, 4).playerTouch(b);
            }
            every.tick(() -> true);
            twice.tick(() -> true);
            assertEquals(middle(twice).position(), middle(every).position());
        }
    }

    @Test
    void aChainWhoseSupportIsGoneBreaksOnlyWithSupportBreakingOn() {
        ServerLevel level = chain();
        DifferentChainsWorldData settings = DifferentChainsWorldData.get(level.getServer());
        settings.setSupportBreaksChains(true);
        // The chain ticks once with the setting on while its support is still in place.
        level.tick(() -> true);
        settings.setSupportBreaksChains(false);
        level.setBlock(SUPPORT, Blocks.AIR.defaultBlockState(), 3);
        level.tick(() -> true);
        assertEquals(1, TestHost.entities(level, CatenaryEntity.class, null).size());
        // With the setting off, a removed support leaves the chain standing and drops nothing.
        assertEquals(0, TestHost.entities(level, ItemEntity.class, null).size());

        settings.setSupportBreaksChains(true);
        level.tick(() -> true);
        // Turning the setting back on breaks it on the next tick, dropping only the chain item and
        // the stones.
        assertEquals(List.of("heavy_chainx1", "stonex2"), drops(level));
    }
}
