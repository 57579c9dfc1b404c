/*
 * Block item for the missile tube. A use on a search radar binds the stack to it; any other use
 * places the tube. Once the tube is placed, its new block entity loads the bound radar from the
 * stack.
 */
package cc.zenbevia.iguidance.item;

import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The missile tube's item: used on a search radar it stores that radar, and the placed tube launches at its target.
 */
public class MissileTubeBlockItem extends BlockItem {

    public MissileTubeBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // A null result means no radar binding happened, and the click goes on to normal block
        // placement.
        InteractionResult bound = BoundSearchRadarData.bindToClickedRadar(context);
        return bound != null ? bound : super.m_6225_(context);
    }

    @Override
    protected boolean m_7274_(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        // Any block entity tag carried by the stack is applied here, before the bound radar is
        // loaded below.
        boolean changed = super.m_7274_(pos, level, player, stack, state);
        // If the placed position holds no tube entity, nothing is loaded; the base result is still
        // returned.
        if (level.m_7702_(pos) instanceof MissileTubeBlockEntity placed) {
            placed.loadBoundRadarFromItem(stack);
        }
        return changed;
    }
}
