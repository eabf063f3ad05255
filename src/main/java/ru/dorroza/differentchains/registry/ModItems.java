/*
 * Creates the mod's items under the "differentchains" namespace, queuing every one on a
 * DeferredRegister from static field initialisers. Each item's Properties get a resource key built
 * from the same path string it is registered under, so registered name and item id agree. Chain
 * tool variants pair a shared CatenaryEntity.Provider with one of four integer sag values, and
 * each variant is also appended to TAB_ITEMS. All of this runs during class initialisation in
 * textual order, so transform tags must precede the providers that use them, and TAB_ITEMS must
 * precede the first registerTabItem call. Calling register(bus) loads the class, so every entry is
 * queued before the register is attached to the bus.
 */
package ru.dorroza.differentchains.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dorroza.differentchains.item.CatenaryToolItem;
import ru.dorroza.differentchains.world.entity.CatenaryEntity;

public final class ModItems
{
    /**
     * Every item below is queued on this register when the class initialises; nothing is built
     * until register(bus) attaches it and the registry event invokes each supplier. Its namespace
     * string must match the one in itemKey, or the Properties ids would disagree with the
     * registered names.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "differentchains");

    /**
     * Builds a key in the item registry under the same namespace as ITEMS; for path "heavy_chain"
     * it yields differentchains:heavy_chain.
     */
    private static ResourceKey<Item> itemKey(String path)
    {
        return ResourceKey.create(
                Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("differentchains", path));
    }

    /**
     * Returns a fresh Properties object with the id already set, so each supplier must pass the
     * exact path it is registered under. Callers chain further settings such as stacksTo onto the
     * result. A new object is made per call, so settings never carry over between items.
     */
    private static Item.Properties modItemProps(String path)
    {
        return new Item.Properties().setId(itemKey(path));
    }

    /**
     * The bare tool uses the single-argument CatenaryToolItem constructor and is limited to a
     * stack of one; unlike the variants further down it is not added to TAB_ITEMS.
     */
    public static final RegistryObject<Item> CATENARY_TOOL = ITEMS.register("catenary_tool",
            () -> new CatenaryToolItem(modItemProps("catenary_tool").stacksTo(1)));

    /**
     * Rope segment items are plain Items with no behaviour of their own. The fifteen of them are
     * registered directly on ITEMS, so none of them appear in TAB_ITEMS.
     */
    public static final RegistryObject<Item> ROPE_SEGMENT_BAMBOO =
            ITEMS.register("rope_segment_bamboo", () -> new Item(modItemProps("rope_segment_bamboo")));

    public static final RegistryObject<Item> ROPE_SEGMENT_LEAD =
            ITEMS.register("rope_segment_lead", () -> new Item(modItemProps("rope_segment_lead")));

    public static final RegistryObject<Item> ROPE_SEGMENT_NEON =
            ITEMS.register("rope_segment_neon", () -> new Item(modItemProps("rope_segment_neon")));

    public static final RegistryObject<Item> ROPE_SEGMENT_RAINBOW =
            ITEMS.register("rope_segment_rainbow", () -> new Item(modItemProps("rope_segment_rainbow")));

    /**
     * The wooden and nether segments below follow the same pattern, with the registered path and
     * the id string kept identical on each line.
     */
    public static final RegistryObject<Item> ROPE_SEGMENT_OAK =
            ITEMS.register("rope_segment_oak", () -> new Item(modItemProps("rope_segment_oak")));
    public static final RegistryObject<Item> ROPE_SEGMENT_SPRUCE =
            ITEMS.register("rope_segment_spruce", () -> new Item(modItemProps("rope_segment_spruce")));
    public static final RegistryObject<Item> ROPE_SEGMENT_BIRCH =
            ITEMS.register("rope_segment_birch", () -> new Item(modItemProps("rope_segment_birch")));
    public static final RegistryObject<Item> ROPE_SEGMENT_JUNGLE =
            ITEMS.register("rope_segment_jungle", () -> new Item(modItemProps("rope_segment_jungle")));
    public static final RegistryObject<Item> ROPE_SEGMENT_ACACIA =
            ITEMS.register("rope_segment_acacia", () -> new Item(modItemProps("rope_segment_acacia")));
    public static final RegistryObject<Item> ROPE_SEGMENT_DARK_OAK =
            ITEMS.register("rope_segment_dark_oak", () -> new Item(modItemProps("rope_segment_dark_oak")));
    public static final RegistryObject<Item> ROPE_SEGMENT_MANGROVE =
            ITEMS.register("rope_segment_mangrove", () -> new Item(modItemProps("rope_segment_mangrove")));
    public static final RegistryObject<Item> ROPE_SEGMENT_CHERRY =
            ITEMS.register("rope_segment_cherry", () -> new Item(modItemProps("rope_segment_cherry")));
    public static final RegistryObject<Item> ROPE_SEGMENT_CRIMSON =
            ITEMS.register("rope_segment_crimson", () -> new Item(modItemProps("rope_segment_crimson")));
    public static final RegistryObject<Item> ROPE_SEGMENT_WARPED =
            ITEMS.register("rope_segment_warped", () -> new Item(modItemProps("rope_segment_warped")));
    public static final RegistryObject<Item> ROPE_SEGMENT_NETHER_BRICK =
            ITEMS.register("rope_segment_nether_brick", () -> new Item(modItemProps("rope_segment_nether_brick")));

    private static CatenaryEntity.Provider itemProvider(String itemId)
    {
        CompoundTag itemTag = new CompoundTag();
        itemTag.putString("id", itemId);
        itemTag.putByte("Count", (byte)1);
        return new CatenaryEntity.Provider.Item(itemTag);
    }
    private static CatenaryEntity.Provider itemProvider(String itemId, double segmentStep)
    {
        CompoundTag itemTag = new CompoundTag();
        itemTag.putString("id", itemId);
        itemTag.putByte("Count", (byte)1);
        return new CatenaryEntity.Provider.Item(
                itemTag, new CompoundTag(), 2, 1.0f, segmentStep);
    }
    private static CatenaryEntity.Provider itemProvider(String itemId, CompoundTag transformTag, double segmentStep)
    {
        CompoundTag itemTag = new CompoundTag();
        itemTag.putString("id", itemId);
        itemTag.putByte("Count", (byte)1);
        return new CatenaryEntity.Provider.Item(
                itemTag, transformTag, 2, 1.0f, segmentStep);
    }
    /**
     * Builds a block provider from a state tag that holds only a "Name" key, so it identifies the
     * block by id string rather than by a BlockState object. The transform is an empty tag and 2
     * and 1.0f are passed unchanged, so only the id and segmentStep vary. The lead, neon and
     * rainbow providers are built this way.
     */
    private static CatenaryEntity.Provider blockProvider(String blockId, double segmentStep)
    {
        // No "Properties" entry is written, so the tag names the block without any property
        // values.
        CompoundTag stateTag = new CompoundTag();
        stateTag.putString("Name", blockId);
        return new CatenaryEntity.Provider.Block(
                stateTag, new CompoundTag(), 2, 1.0f, segmentStep);
    }

    // Transform tags: translation, optional scale and left rotation (quaternion x, y, z, w).
    private static ListTag floatList(float... v)
    {
        // Copies the arguments into FloatTag entries in argument order, so axis and quaternion
        // components keep their positions. A call with no arguments yields an empty ListTag.
        ListTag l = new ListTag();
        for (float f : v) { l.add(FloatTag.valueOf(f)); }
        return l;
    }
    /**
     * Writes the three lists under the keys translation, scale and left_rotation. With components
     * in x, y, z, w order, the identity rotation is (0, 0, 0, 1), which is the rotation
     * TRANSFORM_CONCRETE_CHAIN passes.
     */
    private static CompoundTag transformTag(float tx, float ty, float tz, float sx, float sy, float sz,
                                                               float lx, float ly, float lz, float lw)
    {
        CompoundTag t = new CompoundTag();
        t.put("translation", floatList(tx, ty, tz));
        t.put("scale", floatList(sx, sy, sz));
        t.put("left_rotation", floatList(lx, ly, lz, lw));
        return t;
    }

    /**
     * Same as the ten-argument form, but it writes no "scale" key at all rather than a scale of 1.
     * TRANSFORM_BAMBOO is the only tag built with it.
     */
    private static CompoundTag transformTag(float tx, float ty, float tz,
                                                               float lx, float ly, float lz, float lw)
    {
        CompoundTag t = new CompoundTag();
        t.put("translation", floatList(tx, ty, tz));
        t.put("left_rotation", floatList(lx, ly, lz, lw));
        return t;
    }

    /**
     * Shared by all twelve fence providers. The rotation (0, 0.707, 0.707, 0) has w = 0, which
     * makes it a half turn about the axis midway between +Y and +Z; 0.707 is about 1/√2, so its
     * length is about 1. For v = (0, 1, 0) and that axis n, 2(n·v)n − v gives (0, 0, 1), so the
     * turn swaps Y and Z and negates X. The 0.125 offset is half the 0.25 scale width.
     */
    private static final CompoundTag TRANSFORM_FENCE_CABLE = transformTag(
            0.125f, -0.125f, 0f,
            0.25f, 1f, 0.25f,
            0f, 0.707f, 0.707f, 0f);

    /**
     * Uses the same half-turn quaternion as the fence cable but carries no scale key; its offsets
     * are 0.5 on X and -0.5 on Y.
     */
    private static final CompoundTag TRANSFORM_BAMBOO = transformTag(
            0.5f, -0.5f, 0f,
            0f, 0.707f, 0.707f, 0f);

    /**
     * Shared by the concrete, iron, gold, netherite and diamond providers. The rotation is the
     * identity, the scale shrinks X and Y to 0.2 while keeping Z at 1, and each -0.1 offset on X
     * and Y is half of that 0.2.
     */
    private static final CompoundTag TRANSFORM_CONCRETE_CHAIN = transformTag(
            -0.1f, -0.1f, 0f,
            0.2f, 0.2f, 1f,
            0f, 0f, 0f, 1f);

    /**
     * These providers are built once and shared by reference, and each is passed to all four sag
     * variants of its material, so changing one provider changes every variant that uses it. They
     * must stay above the registerTabItem calls, which read them during class initialisation.
     */
    private static final CatenaryEntity.Provider CHAIN_PROVIDER = CatenaryEntity.Provider.defaultChain();
    /**
     * The lead provider is the only one here with a segmentStep of 0.25; every other provider
     * built in this class passes 0.5.
     */
    private static final CatenaryEntity.Provider LEAD_PROVIDER = blockProvider("differentchains:rope_segment_lead_block", 0.25);
    /**
     * Unlike blockProvider, this form takes a BlockState directly, here the block's default state,
     * together with a transform tag. Bamboo and the fence providers pass 1 as the third argument
     * where the others pass 2.
     */
    private static final CatenaryEntity.Provider BAMBOO_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.BAMBOO.defaultBlockState(), TRANSFORM_BAMBOO, 1, 1.0f, 0.5);
    /**
     * Black, white and red concrete differ only in the block state; the transform and the 2, 1.0f
     * and 0.5 arguments are identical.
     */
    private static final CatenaryEntity.Provider BLACK_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.BLACK_CONCRETE.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    private static final CatenaryEntity.Provider WHITE_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.WHITE_CONCRETE.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    private static final CatenaryEntity.Provider RED_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.RED_CONCRETE.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    /**
     * Neon and rainbow go through blockProvider like lead, so they name the block by id string
     * with an empty transform, but they use a 0.5 step.
     */
    private static final CatenaryEntity.Provider NEON_CHAIN_PROVIDER = blockProvider("differentchains:rope_segment_neon_block", 0.5);
    private static final CatenaryEntity.Provider RAINBOW_CHAIN_PROVIDER = blockProvider("differentchains:rope_segment_rainbow_block", 0.5);
    /**
     * Iron, gold, netherite and diamond reuse the concrete transform and arguments, so they share
     * its 0.2 by 0.2 cross-section and its step.
     */
    private static final CatenaryEntity.Provider IRON_BLOCK_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.IRON_BLOCK.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    private static final CatenaryEntity.Provider GOLD_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.GOLD_BLOCK.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    private static final CatenaryEntity.Provider NETHERITE_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.NETHERITE_BLOCK.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    private static final CatenaryEntity.Provider DIAMOND_CHAIN_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.DIAMOND_BLOCK.defaultBlockState(), TRANSFORM_CONCRETE_CHAIN, 2, 1.0f, 0.5);
    /**
     * Each fence provider uses the fence block's default state, TRANSFORM_FENCE_CABLE, 1 as the
     * third argument and a 0.5 step; only the block differs between them.
     */
    private static final CatenaryEntity.Provider OAK_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.OAK_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider SPRUCE_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.SPRUCE_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider BIRCH_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.BIRCH_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider JUNGLE_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.JUNGLE_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider ACACIA_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.ACACIA_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider DARK_OAK_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.DARK_OAK_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider MANGROVE_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.MANGROVE_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider CHERRY_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.CHERRY_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider BAMBOO_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.BAMBOO_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider CRIMSON_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.CRIMSON_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider WARPED_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.WARPED_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);
    private static final CatenaryEntity.Provider NETHER_BRICK_FENCE_PROVIDER = new CatenaryEntity.Provider.Block(
            Blocks.NETHER_BRICK_FENCE.defaultBlockState(), TRANSFORM_FENCE_CABLE, 1, 1.0f, 0.5);

    /**
     * Collects every variant registered through registerTabItem, in declaration order, as
     * RegistryObject handles rather than Items, because the items do not exist until the registry
     * event runs the suppliers. It must be initialised before the first registerTabItem call.
     * Static fields initialise in textual order and the access goes through a method, so the
     * compiler would not reject a later declaration; add would instead fail on null during class
     * loading.
     */
    public static final List<RegistryObject<Item>> TAB_ITEMS = new ArrayList<>();

    /**
     * Queues a CatenaryToolItem under id, capturing provider and sagParam in the supplier, and
     * appends the returned handle to TAB_ITEMS. One id string feeds both the registered name and
     * modItemProps, which keeps the two equal, and every such item stacks to one. For example,
     * "heavy_chain" with CHAIN_PROVIDER and 1000 registers differentchains:heavy_chain and adds
     * one more TAB_ITEMS entry.
     */
    private static RegistryObject<Item> registerTabItem(String id, CatenaryEntity.Provider provider, int sagParam)
    {
        // The lambda runs only when the registry event fires, so the Item is built later than this
        // call, while the handle is returned at once.
        RegistryObject<Item> item = ITEMS.register(id, () -> new CatenaryToolItem(
                modItemProps(id).stacksTo(1), provider, sagParam));
        // Appending happens at class initialisation, before the registry event, so TAB_ITEMS is
        // complete once the class has loaded even though its items are not yet created.
        TAB_ITEMS.add(item);
        return item;
    }

    /**
     * Delegates to registerTabItem with no change, so fence variants get the same item type, stack
     * limit and TAB_ITEMS membership as every other variant.
     */
    private static RegistryObject<Item> registerFenceTabItem(String id, CatenaryEntity.Provider provider, int sagParam)
    {
        return registerTabItem(id, provider, sagParam);
    }

    // Each variant comes in four sag levels: straight (0), light (333), medium (666), heavy (1000).
    public static final RegistryObject<Item> STRAIGHT_CHAIN = registerTabItem("straight_chain", CHAIN_PROVIDER, 0);
    /**
     * Sag values reach CatenaryToolItem as plain ints, with 333 and 666 stepping by about a third
     * of 1000. Ids follow the pattern level_material_chain, and each block of four reuses one
     * provider.
     */
    public static final RegistryObject<Item> LIGHT_CHAIN = registerTabItem("light_chain", CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_CHAIN = registerTabItem("medium_chain", CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_CHAIN = registerTabItem("heavy_chain", CHAIN_PROVIDER, 1000);
    /**
     * Bamboo pairs BAMBOO_PROVIDER, whose transform has no scale key, with the four sag levels.
     */
    public static final RegistryObject<Item> STRAIGHT_BAMBOO_CHAIN = registerTabItem("straight_bamboo_chain", BAMBOO_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_BAMBOO_CHAIN = registerTabItem("light_bamboo_chain", BAMBOO_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_BAMBOO_CHAIN = registerTabItem("medium_bamboo_chain", BAMBOO_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_BAMBOO_CHAIN = registerTabItem("heavy_bamboo_chain", BAMBOO_PROVIDER, 1000);
    /**
     * The lead variants share LEAD_PROVIDER and its 0.25 segment step.
     */
    public static final RegistryObject<Item> STRAIGHT_LEAD_CHAIN = registerTabItem("straight_lead_chain", LEAD_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_LEAD_CHAIN = registerTabItem("light_lead_chain", LEAD_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_LEAD_CHAIN = registerTabItem("medium_lead_chain", LEAD_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_LEAD_CHAIN = registerTabItem("heavy_lead_chain", LEAD_PROVIDER, 1000);
    /**
     * Black, white and red share TRANSFORM_CONCRETE_CHAIN through their providers and differ only
     * in the block state.
     */
    public static final RegistryObject<Item> STRAIGHT_BLACK_CHAIN = registerTabItem("straight_black_chain", BLACK_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_BLACK_CHAIN = registerTabItem("light_black_chain", BLACK_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_BLACK_CHAIN = registerTabItem("medium_black_chain", BLACK_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_BLACK_CHAIN = registerTabItem("heavy_black_chain", BLACK_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_WHITE_CHAIN = registerTabItem("straight_white_chain", WHITE_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_WHITE_CHAIN = registerTabItem("light_white_chain", WHITE_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_WHITE_CHAIN = registerTabItem("medium_white_chain", WHITE_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_WHITE_CHAIN = registerTabItem("heavy_white_chain", WHITE_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_RED_CHAIN = registerTabItem("straight_red_chain", RED_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_RED_CHAIN = registerTabItem("light_red_chain", RED_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_RED_CHAIN = registerTabItem("medium_red_chain", RED_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_RED_CHAIN = registerTabItem("heavy_red_chain", RED_CHAIN_PROVIDER, 1000);
    /**
     * Neon and rainbow use providers that name their blocks by id string rather than by
     * BlockState.
     */
    public static final RegistryObject<Item> STRAIGHT_NEON_CHAIN = registerTabItem("straight_neon_chain", NEON_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_NEON_CHAIN = registerTabItem("light_neon_chain", NEON_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_NEON_CHAIN = registerTabItem("medium_neon_chain", NEON_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_NEON_CHAIN = registerTabItem("heavy_neon_chain", NEON_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_RAINBOW_CHAIN = registerTabItem("straight_rainbow_chain", RAINBOW_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_RAINBOW_CHAIN = registerTabItem("light_rainbow_chain", RAINBOW_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_RAINBOW_CHAIN = registerTabItem("medium_rainbow_chain", RAINBOW_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_RAINBOW_CHAIN = registerTabItem("heavy_rainbow_chain", RAINBOW_CHAIN_PROVIDER, 1000);
    /**
     * Iron block, gold, netherite and diamond follow the concrete pattern, each with its own block
     * state.
     */
    public static final RegistryObject<Item> STRAIGHT_IRON_BLOCK_CHAIN = registerTabItem("straight_iron_block_chain", IRON_BLOCK_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_IRON_BLOCK_CHAIN = registerTabItem("light_iron_block_chain", IRON_BLOCK_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_IRON_BLOCK_CHAIN = registerTabItem("medium_iron_block_chain", IRON_BLOCK_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_IRON_BLOCK_CHAIN = registerTabItem("heavy_iron_block_chain", IRON_BLOCK_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_GOLD_CHAIN = registerTabItem("straight_gold_chain", GOLD_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_GOLD_CHAIN = registerTabItem("light_gold_chain", GOLD_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_GOLD_CHAIN = registerTabItem("medium_gold_chain", GOLD_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_GOLD_CHAIN = registerTabItem("heavy_gold_chain", GOLD_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_NETHERITE_CHAIN = registerTabItem("straight_netherite_chain", NETHERITE_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_NETHERITE_CHAIN = registerTabItem("light_netherite_chain", NETHERITE_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_NETHERITE_CHAIN = registerTabItem("medium_netherite_chain", NETHERITE_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_NETHERITE_CHAIN = registerTabItem("heavy_netherite_chain", NETHERITE_CHAIN_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_DIAMOND_CHAIN = registerTabItem("straight_diamond_chain", DIAMOND_CHAIN_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_DIAMOND_CHAIN = registerTabItem("light_diamond_chain", DIAMOND_CHAIN_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_DIAMOND_CHAIN = registerTabItem("medium_diamond_chain", DIAMOND_CHAIN_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_DIAMOND_CHAIN = registerTabItem("heavy_diamond_chain", DIAMOND_CHAIN_PROVIDER, 1000);
    /**
     * From here on every variant goes through registerFenceTabItem, which behaves exactly like
     * registerTabItem. The twelve fence materials each take four ids in the same straight, light,
     * medium, heavy order.
     */
    public static final RegistryObject<Item> STRAIGHT_OAK_FENCE_CHAIN = registerFenceTabItem("straight_oak_fence_chain", OAK_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_OAK_FENCE_CHAIN = registerFenceTabItem("light_oak_fence_chain", OAK_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_OAK_FENCE_CHAIN = registerFenceTabItem("medium_oak_fence_chain", OAK_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_OAK_FENCE_CHAIN = registerFenceTabItem("heavy_oak_fence_chain", OAK_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_SPRUCE_FENCE_CHAIN = registerFenceTabItem("straight_spruce_fence_chain", SPRUCE_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_SPRUCE_FENCE_CHAIN = registerFenceTabItem("light_spruce_fence_chain", SPRUCE_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_SPRUCE_FENCE_CHAIN = registerFenceTabItem("medium_spruce_fence_chain", SPRUCE_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_SPRUCE_FENCE_CHAIN = registerFenceTabItem("heavy_spruce_fence_chain", SPRUCE_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_BIRCH_FENCE_CHAIN = registerFenceTabItem("straight_birch_fence_chain", BIRCH_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_BIRCH_FENCE_CHAIN = registerFenceTabItem("light_birch_fence_chain", BIRCH_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_BIRCH_FENCE_CHAIN = registerFenceTabItem("medium_birch_fence_chain", BIRCH_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_BIRCH_FENCE_CHAIN = registerFenceTabItem("heavy_birch_fence_chain", BIRCH_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_JUNGLE_FENCE_CHAIN = registerFenceTabItem("straight_jungle_fence_chain", JUNGLE_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_JUNGLE_FENCE_CHAIN = registerFenceTabItem("light_jungle_fence_chain", JUNGLE_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_JUNGLE_FENCE_CHAIN = registerFenceTabItem("medium_jungle_fence_chain", JUNGLE_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_JUNGLE_FENCE_CHAIN = registerFenceTabItem("heavy_jungle_fence_chain", JUNGLE_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_ACACIA_FENCE_CHAIN = registerFenceTabItem("straight_acacia_fence_chain", ACACIA_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_ACACIA_FENCE_CHAIN = registerFenceTabItem("light_acacia_fence_chain", ACACIA_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_ACACIA_FENCE_CHAIN = registerFenceTabItem("medium_acacia_fence_chain", ACACIA_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_ACACIA_FENCE_CHAIN = registerFenceTabItem("heavy_acacia_fence_chain", ACACIA_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_DARK_OAK_FENCE_CHAIN = registerFenceTabItem("straight_dark_oak_fence_chain", DARK_OAK_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_DARK_OAK_FENCE_CHAIN = registerFenceTabItem("light_dark_oak_fence_chain", DARK_OAK_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_DARK_OAK_FENCE_CHAIN = registerFenceTabItem("medium_dark_oak_fence_chain", DARK_OAK_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_DARK_OAK_FENCE_CHAIN = registerFenceTabItem("heavy_dark_oak_fence_chain", DARK_OAK_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_MANGROVE_FENCE_CHAIN = registerFenceTabItem("straight_mangrove_fence_chain", MANGROVE_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_MANGROVE_FENCE_CHAIN = registerFenceTabItem("light_mangrove_fence_chain", MANGROVE_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_MANGROVE_FENCE_CHAIN = registerFenceTabItem("medium_mangrove_fence_chain", MANGROVE_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_MANGROVE_FENCE_CHAIN = registerFenceTabItem("heavy_mangrove_fence_chain", MANGROVE_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_CHERRY_FENCE_CHAIN = registerFenceTabItem("straight_cherry_fence_chain", CHERRY_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_CHERRY_FENCE_CHAIN = registerFenceTabItem("light_cherry_fence_chain", CHERRY_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_CHERRY_FENCE_CHAIN = registerFenceTabItem("medium_cherry_fence_chain", CHERRY_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_CHERRY_FENCE_CHAIN = registerFenceTabItem("heavy_cherry_fence_chain", CHERRY_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_BAMBOO_FENCE_CHAIN = registerFenceTabItem("straight_bamboo_fence_chain", BAMBOO_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_BAMBOO_FENCE_CHAIN = registerFenceTabItem("light_bamboo_fence_chain", BAMBOO_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_BAMBOO_FENCE_CHAIN = registerFenceTabItem("medium_bamboo_fence_chain", BAMBOO_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_BAMBOO_FENCE_CHAIN = registerFenceTabItem("heavy_bamboo_fence_chain", BAMBOO_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_CRIMSON_FENCE_CHAIN = registerFenceTabItem("straight_crimson_fence_chain", CRIMSON_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_CRIMSON_FENCE_CHAIN = registerFenceTabItem("light_crimson_fence_chain", CRIMSON_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_CRIMSON_FENCE_CHAIN = registerFenceTabItem("medium_crimson_fence_chain", CRIMSON_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_CRIMSON_FENCE_CHAIN = registerFenceTabItem("heavy_crimson_fence_chain", CRIMSON_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_WARPED_FENCE_CHAIN = registerFenceTabItem("straight_warped_fence_chain", WARPED_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_WARPED_FENCE_CHAIN = registerFenceTabItem("light_warped_fence_chain", WARPED_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_WARPED_FENCE_CHAIN = registerFenceTabItem("medium_warped_fence_chain", WARPED_FENCE_PROVIDER, 666);
    public static final RegistryObject<Item> HEAVY_WARPED_FENCE_CHAIN = registerFenceTabItem("heavy_warped_fence_chain", WARPED_FENCE_PROVIDER, 1000);
    public static final RegistryObject<Item> STRAIGHT_NETHER_BRICK_FENCE_CHAIN = registerFenceTabItem("straight_nether_brick_fence_chain", NETHER_BRICK_FENCE_PROVIDER, 0);
    public static final RegistryObject<Item> LIGHT_NETHER_BRICK_FENCE_CHAIN = registerFenceTabItem("light_nether_brick_fence_chain", NETHER_BRICK_FENCE_PROVIDER, 333);
    public static final RegistryObject<Item> MEDIUM_NETHER_BRICK_FENCE_CHAIN = registerFenceTabItem("medium_nether_brick_fence_chain", NETHER_BRICK_FENCE_PROVIDER, 666);
    /**
     * This is the final entry, so TAB_ITEMS ends with 96 handles: 24 materials, 12 non-fence and
     * 12 fence, each in four sag levels.
     */
    public static final RegistryObject<Item> HEAVY_NETHER_BRICK_FENCE_CHAIN = registerFenceTabItem("heavy_nether_brick_fence_chain", NETHER_BRICK_FENCE_PROVIDER, 1000);

    /**
     * The private constructor prevents instances; the class is used only through its static
     * members.
     */
    private ModItems() {}

    /**
     * Attaches ITEMS to the given bus group so its queued entries are created when the item
     * registry event fires. Calling this static method first initialises ModItems, which runs
     * every field initialiser above, so all entries are queued before the register is attached. It
     * must be called before the registry event.
     */
    public static void register(BusGroup bus)
    {
        ITEMS.register(bus);
    }
}
