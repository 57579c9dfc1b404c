/*
 * Stores a head displayer stack's links in its NBT, each under its own key: the positions of a
 * bound media displayer and of a radar warning receiver, and the UUID of a selected radar target.
 * Getters return null when the stack has no tag or the key is absent. Setters given null remove
 * the key, so null round-trips as unbound or unselected.
 */
package cc.zenbevia.iguidance.item;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.item.ItemStack;

public final class HeadDisplayerBindingData {

    public static final String BOUND_MEDIA_DISPLAYER_TAG = "BoundMediaDisplayer";
    public static final String BOUND_RWR_TAG = "BoundRadarWarningReceiver";
    public static final String SELECTED_TARGET_TAG = "SelectedRadarTarget";

    private HeadDisplayerBindingData() {
    }

    public static BlockPos getBoundMediaDisplayer(ItemStack stack) {
        return getPos(stack, BOUND_MEDIA_DISPLAYER_TAG);
    }

    public static BlockPos getBoundRadarWarningReceiver(ItemStack stack) {
        return getPos(stack, BOUND_RWR_TAG);
    }

    public static void setBoundMediaDisplayer(ItemStack stack, BlockPos pos) {
        setPos(stack, BOUND_MEDIA_DISPLAYER_TAG, pos);
    }

    public static void setBoundRadarWarningReceiver(ItemStack stack, BlockPos pos) {
        setPos(stack, BOUND_RWR_TAG, pos);
    }

    public static UUID getSelectedTargetId(ItemStack stack) {
        CompoundTag stackTag = stack.m_41783_();
        // A missing tag, or a key that fails the UUID check, gives null rather than an exception,
        // so callers treat null as no selection.
        return stackTag != null && stackTag.m_128403_(SELECTED_TARGET_TAG) ? stackTag.m_128342_(SELECTED_TARGET_TAG) : null;
    }

    public static void setSelectedTargetId(ItemStack stack, UUID targetId) {
        CompoundTag stackTag = stack.m_41784_();
        // Clearing by removal rather than by writing a sentinel keeps getSelectedTargetId
        // returning null after a deselection.
        if (targetId == null) {
            stackTag.m_128473_(SELECTED_TARGET_TAG);
        } else {
            stackTag.m_128362_(SELECTED_TARGET_TAG, targetId);
        }
    }

    private static BlockPos getPos(ItemStack stack, String key) {
        CompoundTag stackTag = stack.m_41783_();
        // Shared by both position getters; a stack that was never bound gives null for both.
        return stackTag != null && stackTag.m_128441_(key) ? NbtUtils.m_129239_(stackTag.m_128469_(key)) : null;
    }

    private static void setPos(ItemStack stack, String key, BlockPos pos) {
        CompoundTag stackTag = stack.m_41784_();
        if (pos == null) {
            stackTag.m_128473_(key);
        } else {
            stackTag.m_128365_(key, NbtUtils.m_129224_(pos));
        }
    }
}
