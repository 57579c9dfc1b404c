/*
 * Holds one item in a block entity and lets players insert, extract or open a menu by using the
 * block. FACING is registered in the state definition, defaults to NORTH and is set at placement
 * from the placing context. Use looks up the SingleSlotStorageBlockEntity at the clicked position
 * and tries three branches in order: an item the handler accepts for slot 0 sends an insert
 * packet, a sneaking empty-handed player sends an extract packet, and otherwise the server opens
 * the entity's menu if it provides one.
 */
package cc.zenbevia.iguidance.world.level.block;

import cc.zenbevia.iguidance.network.packet.SingleSlotStorageInteractPacket;
import cc.zenbevia.iguidance.world.level.block.entity.SingleSlotStorageBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * A block holding a SingleSlotStorageBlockEntity, facing any of the six directions like a
 * dispenser. Use with an accepted item inserts it, sneak-use with an empty hand extracts, and any
 * other use opens the block's menu.
 */
public abstract class SingleSlotStorageBlock extends BaseEntityBlock {
    /**
     * The builder override adds this property while the superclass constructor runs, which is why
     * the constructor below can already set it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    protected SingleSlotStorageBlock(Properties properties) {
        super(properties);
        // NORTH only applies to states not produced through placement, since placement always
        // overwrites FACING.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement ignores the default and derives FACING from the direction given by the placing
        // context.
        return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock draws nothing by default, so without this override the block would be
        // invisible.
        return RenderShape.MODEL;
    }

    /**
     * Inserting and extracting go through the storage packet from the client, so both follow the
     * packet's reach check; the server only opens the menu.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // PASS leaves the use to other handling when the position holds no storage entity.
        if (!(level.m_7702_(pos) instanceof SingleSlotStorageBlockEntity storage)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21205_();
        // Validity is tested before sneaking, so a sneaking player holding an accepted item
        // inserts rather than extracts; on the other side this branch does nothing and the packet
        // does the work.
        if (storage.getItemHandler().isItemValid(0, held)) {
            if (level.f_46443_) {
                SingleSlotStorageInteractPacket.sendInsert(pos, player.m_150109_().f_35977_);
            }
        } else if (player.m_6144_() && held.m_41619_()) {
            if (level.f_46443_) {
                SingleSlotStorageInteractPacket.sendExtract(pos);
            }
        } else if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && storage instanceof MenuProvider menuProvider) {
            NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
        }
        // The result depends only on the same side flag, so each branch, including the one that
        // does nothing, reports the same way.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
