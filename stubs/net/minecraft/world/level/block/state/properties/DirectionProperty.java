// Stand-in for Minecraft's direction property (net.minecraft.world.level.block.state.properties.DirectionProperty); see README, 'Stand-ins'.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    DirectionProperty(Direction... values) { super(List.of(values)); }
}
