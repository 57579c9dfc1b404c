package cc.zenbevia.iguidance.item;

import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class BoundSearchRadarData {

    public static final String BOUND_RADAR_TAG = "BoundSearchRadar";

    private BoundSearchRadarData() {
    }

    /**
     * Returns null when the stack has no tag or no binding; reading does not add a tag to the
     * stack.
     */
    public static BlockPos get(ItemStack stack) {
        CompoundTag stackTag = stack.m_41783_();
        if (stackTag == null || !stackTag.m_128441_(BOUND_RADAR_TAG)) {
            return null;
        }
        return NbtUtils.m_129239_(stackTag.m_128469_(BOUND_RADAR_TAG));
    }

    /**
     * Overwrites any earlier binding; there is no null branch here.
     */
    public static void set(ItemStack stack, BlockPos pos) {
        CompoundTag stackTag = stack.m_41784_();
        stackTag.m_128365_(BOUND_RADAR_TAG, NbtUtils.m_129224_(pos));
    }

    /**
     * Binds the used stack to the clicked search radar, like the head displayer's bindings: written
     * on both sides, the action-bar message sent from the server. Returns null when the clicked block
     * is not a search radar, so the item goes on with its own use.
     */
    public static InteractionResult bindToClickedRadar(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!(level.m_7702_(pos) instanceof SearchRadarBlockEntity)) {
            return null;
        }
        set(context.m_43722_(), pos);
        if (!level.f_46443_ && context.m_43723_() != null) {
            context.m_43723_().m_5661_(Component.m_237110_("message.iguidance.search_rader.bound", pos.m_123344_()).m_130940_(ChatFormatting.GREEN), true);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
