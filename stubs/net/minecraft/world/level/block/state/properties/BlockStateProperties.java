// Stand-in for Minecraft's block state properties (net.minecraft.world.level.block.state.properties.BlockStateProperties); see README, 'Stand-ins'.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61372_ = new DirectionProperty(Direction.values());
    public static final DirectionProperty f_61374_ = new DirectionProperty(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
}
