/*
 * Registers three block types under the differentchains namespace through a deferred register.
 * Each is a plain Block that entities pass through, that does not occlude neighbours, that drops
 * no loot and that has no map colour. Each block's properties carry a registry key built from the
 * same path string as its registration name. register attaches the deferred register to the given
 * bus so the suppliers run during registration.
 */
package ru.dorroza.differentchains.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "differentchains");

    /**
     * The supplier runs only when the register fires on the bus, so these registry objects hold no
     * block before registration.
     */
    public static final RegistryObject<Block> ROPE_SEGMENT_LEAD = BLOCKS.register("rope_segment_lead_block",
        () -> new Block(internalSegmentProps("rope_segment_lead_block")));
    public static final RegistryObject<Block> ROPE_SEGMENT_NEON = BLOCKS.register("rope_segment_neon_block",
        () -> new Block(internalSegmentProps("rope_segment_neon_block")));
    public static final RegistryObject<Block> ROPE_SEGMENT_RAINBOW = BLOCKS.register("rope_segment_rainbow_block",
        () -> new Block(internalSegmentProps("rope_segment_rainbow_block")));

    private static ResourceKey<Block> blockKey(String path) {
        return ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("differentchains", path));
    }

    private ModBlocks() {
    }

    /**
     * The path passed here must equal the name given to BLOCKS.register, so that the key stored by
     * setId names the same entry the block is registered under.
     */
    private static BlockBehaviour.Properties internalSegmentProps(String path) {
        return BlockBehaviour.Properties.of()
            .mapColor(MapColor.NONE)
            .noCollission()
            .noOcclusion()
            .noLootTable()
            .setId(blockKey(path));
    }

    public static void register(BusGroup bus) {
        BLOCKS.register(bus);
    }
}
