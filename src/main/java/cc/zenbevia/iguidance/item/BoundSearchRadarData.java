package cc.zenbevia.iguidance.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.item.ItemStack;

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
}
