// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (no registry serves Minecraft): the vanilla blocks that the mod and its tests name, registered under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().noCollission());
    public static final Block STONE = register("stone", Block::new, Properties.of());
    public static final Block CHAIN = register("chain", ChainBlock::new, Properties.of().noOcclusion());
    public static final Block LIGHT = register("light", LightBlock::new, Properties.of().noCollission().lightLevel(LightBlock.LIGHT_EMISSION));
    /**
     * Lantern states have no properties here, so setValue on them throws; the game's lantern has
     * hanging and waterlogged properties.
     */
    public static final Block LANTERN = register("lantern", Block::new, Properties.of().lightLevel(state -> 15));
    public static final Block SOUL_LANTERN = register("soul_lantern", Block::new, Properties.of().lightLevel(state -> 10));
    public static final Block BARRIER = register("barrier", Block::new, Properties.of());
    public static final Block LIME_WOOL = register("lime_wool", Block::new, Properties.of());
    /**
     * A plain Block here, while the game's bamboo has age, leaves and stage properties.
     */
    public static final Block BAMBOO = register("bamboo", Block::new, Properties.of());
    public static final Block BLACK_CONCRETE = register("black_concrete", Block::new, Properties.of());
    public static final Block WHITE_CONCRETE = register("white_concrete", Block::new, Properties.of());
    public static final Block RED_CONCRETE = register("red_concrete", Block::new, Properties.of());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, Properties.of());
    public static final Block GOLD_BLOCK = register("gold_block", Block::new, Properties.of());
    public static final Block NETHERITE_BLOCK = register("netherite_block", Block::new, Properties.of());
    public static final Block DIAMOND_BLOCK = register("diamond_block", Block::new, Properties.of());
    /**
     * Fence states carry no properties here, unlike the game's north, east, south, west and
     * waterlogged flags.
     */
    public static final Block OAK_FENCE = register("oak_fence", FenceBlock::new, Properties.of());
    public static final Block SPRUCE_FENCE = register("spruce_fence", FenceBlock::new, Properties.of());
    public static final Block BIRCH_FENCE = register("birch_fence", FenceBlock::new, Properties.of());
    public static final Block JUNGLE_FENCE = register("jungle_fence", FenceBlock::new, Properties.of());
    public static final Block ACACIA_FENCE = register("acacia_fence", FenceBlock::new, Properties.of());
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", FenceBlock::new, Properties.of());
    public static final Block MANGROVE_FENCE = register("mangrove_fence", FenceBlock::new, Properties.of());
    public static final Block CHERRY_FENCE = register("cherry_fence", FenceBlock::new, Properties.of());
    public static final Block BAMBOO_FENCE = register("bamboo_fence", FenceBlock::new, Properties.of());
    public static final Block CRIMSON_FENCE = register("crimson_fence", FenceBlock::new, Properties.of());
    public static final Block WARPED_FENCE = register("warped_fence", FenceBlock::new, Properties.of());
    public static final Block NETHER_BRICK_FENCE = register("nether_brick_fence", FenceBlock::new, Properties.of());

    private Blocks() {
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
