// Stand-in for Minecraft's net.minecraft.world.level.block.ChainBlock (no registry serves Minecraft): the chain block, oriented by axis.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChainBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);

    public ChainBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(AXIS, Direction.Axis.Y)));
    }
}
