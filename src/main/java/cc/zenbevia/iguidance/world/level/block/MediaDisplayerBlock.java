/*
 * Block for the media displayer. It creates a MediaDisplayerBlockEntity, renders its model, and on
 * use opens the displayer's screen on the client. It provides no ticker, so this block never ticks
 * its entity.
 */
package cc.zenbevia.iguidance.world.level.block;

import cc.zenbevia.iguidance.client.IGuidanceClient;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shows the picture of the search radar it is bound to; use opens that screen.
 */
public class MediaDisplayerBlock extends BaseEntityBlock {

    public MediaDisplayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MediaDisplayerBlockEntity(pos, state);
    }

    /**
     * The base entity block renders invisible by default; MODEL makes the block's model show.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the client opens the screen; the server does nothing with the click.
        if (level.f_46443_ && level.m_7702_(pos) instanceof MediaDisplayerBlockEntity displayer) {
            IGuidanceClient.openBlockScreen(pos, displayer);
        }
        // This returns SUCCESS on the client and CONSUME on the server, so the click counts as
        // handled on both sides.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
