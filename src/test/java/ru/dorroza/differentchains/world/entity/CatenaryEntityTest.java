/*
 * Checks how a catenary chain is spawned, swung, repaired, saved and loaded, each time in a fresh
 * MinecraftServer overworld. fencedChain builds the same four-block chain for most tests. saveAll
 * writes every entity to a tag, and loadAll reads those tags into a new level the way a world is
 * read from disk, so a test can compare a level before and after a round trip. ids and chainTag
 * pick out the chain's children and the chain's own tag from that data. TestHost.load runs once,
 * before any test builds a server.
 */
package ru.dorroza.differentchains.world.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import ru.dorroza.differentchains.TestHost;
import ru.dorroza.differentchains.registry.ModBlocks;
import ru.dorroza.differentchains.registry.ModItems;
import ru.dorroza.differentchains.world.DifferentChainsWorldData;
import ru.dorroza.differentchains.world.entity.CatenaryEntity.Provider;

class CatenaryEntityTest {
    /**
     * Tags that TestHost.entities uses to tell apart the chain's children: the segment visuals,
     * the fence wraps and the two anchor displays.
     */
    private static final String VISUAL = "differentchains.visual";
    private static final String WRAP = "differentchains.fence_wrap";
    private static final String ANCHOR = "differentchains.anchor";

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        TestHost.load(Dist.DEDICATED_SERVER);
    }

    /** A chain between the posts at (10, 70, 5) and (14, 70, 5), stone anchors, in a fresh server's overworld. */
    private static ServerLevel fencedChain(Provider provider) {
        ServerLevel level = new MinecraftServer().overworld();
        // Both ends are at post centres, and both flags are true, which makes the ends fenced. The
        // stone stack becomes the anchors, and each support position is the block under its post.
        CatenaryEntity.spawn(level, new Vec3(10.5, 70.5, 5.5), new Vec3(14.5, 70.5, 5.5), provider, 500, true, true,
            new ItemStack(Items.STONE, 5), new BlockPos(10, 69, 5), new BlockPos(14, 69, 5), new ItemStack(ModItems.HEAVY_CHAIN.get()));
        return level;
    }

    private static List<UUID> ids(ServerLevel level, String tag) {
        return TestHost.entities(level, Entity.class, tag).stream().map(Entity::getUUID).toList();
    }

    private static List<CompoundTag> saveAll(ServerLevel level) {
        List<CompoundTag> tags = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            // Each entity gets its own output, and save problems are discarded. The list follows
            // level.getAllEntities order, which matters because the round-trip test compares two
            // such lists with equals.
            TagValueOutput out = TagValueOutput.createWithoutContext(ProblemReporter.DISCARDING);
            e.save(out);
            tags.add(out.buildResult());
        }
        return tags;
    }

    /** Loads the tags into a fresh server's overworld, as a world is read back from disk. */
    private static ServerLevel loadAll(List<CompoundTag> tags) {
        ServerLevel level = new MinecraftServer().overworld();
        for (CompoundTag tag : tags) {
            // LOAD is the spawn reason and the mapper is the identity, so each entity is added as
            // read, with its saved UUID.
            level.addFreshEntity(EntityType.loadEntityRecursive(tag, level, EntitySpawnReason.LOAD, e -> e));
        }
        return level;
    }

    private static CompoundTag chainTag(List<CompoundTag> tags) {
        // A tag without an id reads as "" rather than failing, and orElseThrow fails the test if
        // no catenary was saved.
        return tags.stream().filter(t -> t.getStringOr("id", "").equals("differentchains:catenary")).findFirst().orElseThrow();
    }

    @Test
    void spawnBuildsAVisualAndColliderPerSegmentWrapsAtFencedEndsAndAnchors() {
        ServerLevel level = fencedChain(Provider.defaultChain());
        // Fenced ends sit 0.16 off the post centres toward each other: a 3.68 span, ceil(3.68 / 0.5) = 8.
        assertEquals(8, TestHost.entities(level, Display.BlockDisplay.class, VISUAL).size());
        assertEquals(8, TestHost.entities(level, ChainColliderEntity.class, null).size());
        assertEquals(8, TestHost.entities(level, Display.class, WRAP).size());
        List<Display.BlockDisplay> anchors = TestHost.entities(level, Display.BlockDisplay.class, ANCHOR);
        assertEquals(2, anchors.size());
        assertTrue(anchors.get(0).getBlockState().is(Blocks.STONE));
        // Each anchor sits at its fenced end, 0.16 inward from its post centre: 10.5 + 0.16 =
        // 10.66 and 14.5 - 0.16 = 14.34, at the posts' z of 5.5.
        assertEquals(10.66, anchors.get(0).getX(), 1e-9);
        assertEquals(14.34, anchors.get(1).getX(), 1e-9);
        assertEquals(5.5, anchors.get(1).getZ(), 1e-9);

        // Unfenced, no anchor, a span shorter than one step: still one segment.
        level = new MinecraftServer().overworld();
        CatenaryEntity.spawn(level, new Vec3(0, 70, 0), new Vec3(0.3, 70, 0), Provider.defaultChain(), 0, false, false,
            ItemStack.EMPTY, null, null, ItemStack.EMPTY);
        assertEquals(1, TestHost.entities(level, Display.class, VISUAL).size());
        assertEquals(1, TestHost.entities(level, ChainColliderEntity.class, null).size());
        // The three entities are the chain, one visual and one collider; there are no wraps or
        // anchors.
        assertEquals(3, TestHost.entities(level, Entity.class, null).size());
    }

    @Test
    void aKickSwingsTheChainOffItsRestCurveAndBackAndPhysicsOffZeroesTheSwing() {
        ServerLevel level = fencedChain(Provider.defaultChain());
        CatenaryEntity chain = TestHost.entities(level, CatenaryEntity.class, null).get(0);
        // Index 4 of the 8 visuals is near mid-span, where a sideways swing is largest.
        Entity mid = TestHost.entities(level, Display.class, VISUAL).get(4);
        // Ticking once before reading the rest position lets any first-tick placement finish, so
        // the rest position is not the spawn-time position.
        level.tick(() -> true);
        Vec3 rest = mid.position();

        chain.kick(new Vec3(0, 0, 1));
        level.tick(() -> true);
        // One tick after a +Z kick, the middle has moved more than 0.05 toward +Z.
        assertTrue(mid.getZ() > rest.z + 0.05);
        for (int i = 0; i < 1000; i++) {
            level.tick(() -> true);
        }
        // After 1000 ticks the swing has died out to within 1e-6 of the rest curve.
        assertEquals(rest.z, mid.getZ(), 1e-6);

        chain.kick(new Vec3(0, 0, 1));
        level.tick(() -> true);
        DifferentChainsWorldData.get(level.getServer()).setPhysicsEnabled(false);
        level.tick(() -> true);
        // With physics off, one tick puts the middle back exactly on its rest position, mid-swing
        // or not. Later kicks then leave it there.
        assertEquals(rest, mid.position());
        chain.kick(new Vec3(0, 0, 1));
        level.tick(() -> true);
        assertEquals(rest, mid.position());
    }

    @Test
    void aMissingAnchorRespawnsBothWithoutLeavingTheOther() {
        ServerLevel level = fencedChain(Provider.defaultChain());
        TestHost.entities(level, Entity.class, ANCHOR).get(0).discard();
        level.tick(() -> true);
        List<Display.BlockDisplay> anchors = TestHost.entities(level, Display.BlockDisplay.class, ANCHOR);
        // One tick after one anchor is discarded, there are two anchors again, not three, at the
        // same fenced positions as before.
        assertEquals(2, anchors.size());
        assertEquals(10.66, anchors.get(0).getX(), 1e-9);
        assertEquals(14.34, anchors.get(1).getX(), 1e-9);
    }

    @Test
    void aSavedChainLoadsWithItsShapeProviderStacksSupportsAndChildren() {
        CompoundTag arrow = new CompoundTag();
        arrow.putString("id", "minecraft:arrow");
        // The Item provider's step 0.5 is not its default (0.25): lost in saving, the span would be rebuilt into 15 segments.
        for (Provider provider : List.of(Provider.defaultChain(), new Provider.Item(arrow, new CompoundTag(), 2, 1.0f, 0.5))) {
            ServerLevel level = fencedChain(provider);
            level.tick(() -> true);
            List<CompoundTag> saved = saveAll(level);
            ServerLevel loaded = loadAll(saved);
            loaded.tick(() -> true);
            // Each side is saved after one tick, so equal lists mean loading kept every field and
            // UUID, and the first tick after loading rebuilt nothing.
            assertEquals(saved, saveAll(loaded));
            assertEquals(8, ids(loaded, VISUAL).size());
        }
    }

    @Test
    void anOldOrMiscountedSaveIsRebuiltOnItsNextTick() {
        // The two edits are a save with no data version and one whose segment list holds a ninth
        // copy of its first entry. Either edit must force a rebuild.
        List<Consumer<CompoundTag>> edits = List.of(
            chain -> chain.remove("differentchains_data_version"),
            chain -> {
                ListTag segments = chain.getList("differentchains_segments").orElseThrow();
                segments.add(segments.get(0));
            });
        for (Consumer<CompoundTag> edit : edits) {
            ServerLevel level = fencedChain(Provider.defaultChain());
            List<UUID> visuals = ids(level, VISUAL);
            List<CompoundTag> saved = saveAll(level);
            edit.accept(chainTag(saved));
            ServerLevel loaded = loadAll(saved);
            loaded.tick(() -> true);
            List<UUID> rebuilt = ids(loaded, VISUAL);
            assertEquals(8, rebuilt.size());
            assertEquals(8, ids(loaded, WRAP).size());
            // No UUID is shared with the originals, so the 8 visuals were spawned anew rather than
            // reused.
            assertTrue(Collections.disjoint(visuals, rebuilt));
        }

        // A chain saved with an item-based rope provider comes back with the rope block, at the item's step.
        ServerLevel level = fencedChain(Provider.defaultChain());
        List<CompoundTag> saved = saveAll(level);
        // This is an item-type provider tag naming the lead rope item, with its own segment_step
        // of 0.5.
        CompoundTag legacy = new CompoundTag();
        legacy.putString("type", "item");
        CompoundTag lead = new CompoundTag();
        lead.putString("id", "differentchains:rope_segment_lead");
        legacy.put("item", lead);
        legacy.putDouble("segment_step", 0.5);
        chainTag(saved).put("differentchains_provider", legacy);
        ServerLevel loaded = loadAll(saved);
        CatenaryEntity chain = TestHost.entities(loaded, CatenaryEntity.class, null).get(0);
        // Loading turns it into a Block provider for the lead rope block and keeps the 0.5 step.
        // That step again gives the 8 segments over the 3.68 span.
        assertEquals(new Provider.Block(NbtUtils.writeBlockState(ModBlocks.ROPE_SEGMENT_LEAD.get().defaultBlockState()),
            new CompoundTag(), 2, 1.0f, 0.5), chain.provider());
        loaded.tick(() -> true);
        List<Display.BlockDisplay> visuals = TestHost.entities(loaded, Display.BlockDisplay.class, VISUAL);
        assertEquals(8, visuals.size());
        assertTrue(visuals.stream().allMatch(v -> v.getBlockState().is(ModBlocks.ROPE_SEGMENT_LEAD.get())));
        assertTrue(TestHost.entities(loaded, Display.BlockDisplay.class, WRAP).stream().allMatch(v -> v.getBlockState().is(ModBlocks.ROPE_SEGMENT_LEAD.get())));
    }

    @Test
    void providersRoundTripThroughNbt() {
        CompoundTag transform = new CompoundTag();
        ListTag scale = new ListTag();
        scale.add(FloatTag.valueOf(0.5f));
        transform.put("scale", scale);
        CompoundTag arrow = new CompoundTag();
        arrow.putString("id", "minecraft:arrow");
        List<Provider> providers = List.of(
            new Provider.Block(Blocks.BAMBOO.defaultBlockState(), transform, 1, 2.0f, 0.75),
            new Provider.Item(arrow, transform, 0, 0.5f, 0.5),
            new Provider.CycleBlock(List.of(NbtUtils.writeBlockState(Blocks.STONE.defaultBlockState()),
                NbtUtils.writeBlockState(Blocks.LIME_WOOL.defaultBlockState())), transform, 1, 2.0f, 0.25));
        for (Provider provider : providers) {
            // Each of the three provider kinds must read back equal to itself after toNbt and
            // fromNbt, which includes its transform, numbers and step.
            assertEquals(provider, Provider.fromNbt(provider.toNbt()));
        }
    }
}
