/*
 * Block whose entity is a SearchRadarBlockEntity ticked on the server. Use is chosen by sneaking:
 * a sneaking click cycles the range on the server, and any other click opens the radar's screen on
 * the client.
 */
package cc.zenbevia.iguidance.world.level.block;

import cc.zenbevia.iguidance.client.IGuidanceClient;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Scans for ships around it. Sneak-use with an empty hand cycles the range; use opens the range
 * screen.
 */
public class SearchRadarBlock extends BaseEntityBlock {

    public SearchRadarBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SearchRadarBlockEntity(pos, state);
    }

    /**
     * A ticker is returned only for the search radar's own entity type, and null for any other.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ModBlockEntities.SEARCH_RADAR.get(), SearchRadarBlockEntity::serverTick);
    }

    /**
     * The base entity block would render nothing; MODEL draws the radar's block model.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // If there is no radar entity at the position, the click passes on to other handling.
        if (!(level.m_7702_(pos) instanceof SearchRadarBlockEntity radar)) {
            return InteractionResult.PASS;
        }
        // A sneaking click does nothing on the client, and a plain click does nothing on the
        // server, yet both still count as handled.
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                radar.cycleRange(player);
            }
        } else if (level.f_46443_) {
            IGuidanceClient.openBlockScreen(pos, radar);
        }
        // This returns SUCCESS on the client and CONSUME on the server, so both sides treat the
        // click as used.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
