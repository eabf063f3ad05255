// Stand-in for Minecraft's net.minecraft.world.level.block.LightBlock (no registry serves Minecraft): the invisible light block, whose level is its emission.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.getValue(LEVEL);

    public LightBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(LEVEL, 15)));
    }
}
