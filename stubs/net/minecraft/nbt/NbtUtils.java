// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils (no registry serves Minecraft): block states to and from {Name, Properties}.
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        CompoundTag properties = new CompoundTag();
        for (Map.Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet()) {
            properties.putString(entry.getKey().getName(), valueName(entry.getKey(), entry.getValue()));
        }
        if (!properties.isEmpty()) {
            tag.put("Properties", properties);
        }
        return tag;
    }

    /**
     * Unknown blocks read as air and unknown property values keep the default, as in the game.
     * The game passes a block lookup; the stand-in reads the block registry directly.
     */
    public static BlockState readBlockState(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse(tag.getStringOr("Name", "minecraft:air")));
        BlockState state = (block == null ? Blocks.AIR : block).defaultBlockState();
        CompoundTag properties = tag.getCompound("Properties").orElse(new CompoundTag());
        for (Property<?> property : state.getValues().keySet()) {
            String name = properties.getStringOr(property.getName(), null);
            if (name != null) {
                state = withValue(state, property, name);
            }
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return property.getValue(name).map(value -> state.setValue(property, value)).orElse(state);
    }
}
