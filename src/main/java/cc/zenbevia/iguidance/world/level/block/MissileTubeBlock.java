/*
 * Single-slot storage block whose entity is a MissileTubeBlockEntity; that entity's serverTick is
 * the tick it gets.
 */
package cc.zenbevia.iguidance.world.level.block;

import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds one missile and launches it at the bound search radar's locked target on a rising redstone edge.
 */
public class MissileTubeBlock extends SingleSlotStorageBlock {

    public MissileTubeBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MissileTubeBlockEntity(pos, state);
    }

    /**
     * A ticker is returned only for the tube's registered entity type, and null for any other.
     * This method ignores the level, so serverTick itself decides which side does work.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ModBlockEntities.MISSILE_TUBE.get(), MissileTubeBlockEntity::serverTick);
    }
}
