/*
 * Directional scanner block. Placement sets its facing, its entity is ticked on the server, and
 * use changes the entity's scan settings. Redstone reads the detection flag straight from the
 * entity on every signal query.
 */
package cc.zenbevia.iguidance.world.level.block;

import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.entity.RadarShootBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Scans the volume in front of it and gives a full redstone signal while a target is detected.
 * Use cycles the scan mode, sneak-use the range.
 */
public class RadarShootBlock extends BaseEntityBlock {
    /**
     * Horizontal facing only; it stays NORTH until placement sets it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public RadarShootBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    /**
     * The facing is the opposite of the placer's horizontal look, so the front faces the player.
     * Example: a player looking east places it facing west.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RadarShootBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ModBlockEntities.RADAR_SHOOT.get(), RadarShootBlockEntity::serverTick);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Settings change only on the server; the client just reports success.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof RadarShootBlockEntity radarShoot) {
            // Sneaking cycles the range and any other click cycles the mode, one step per click.
            if (player.m_6144_()) {
                radarShoot.cycleRange(player);
            } else {
                radarShoot.cycleMode(player);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Marks the block as a redstone source; without this, the signal method below is not called.
     */
    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    /**
     * The same strength goes out on every side. It is 15 while the entity reports a target, and 0
     * otherwise or when no radar entity is at the position.
     */
    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return level.m_7702_(pos) instanceof RadarShootBlockEntity radarShoot && radarShoot.isTargetDetected() ? 15 : 0;
    }
}
