/*
 * Display block entity that stores only the position of a bound search radar and reads everything
 * else live from that radar. The binding comes from an item tag in loadBoundRadarFromItem, is
 * saved under its own block tag, and travels in the update tag and packet. Each getter looks the
 * radar up again. When the binding is missing or no SearchRadarBlockEntity sits there, the getters
 * return 0, false, an empty name and an empty list.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MediaDisplayerBlockEntity extends BlockEntity {
    /**
     * Key in this block's own saved data. The item uses the different key below, so the two are
     * not interchangeable.
     */
    private static final String BOUND_RADAR_TAG = "BoundRadar";
    private static final String ITEM_BOUND_RADAR_TAG = "BoundSearchRadar";
    private BlockPos boundRadarPos;

    public MediaDisplayerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MEDIA_DISPLAYER.get(), pos, blockState);
    }

    public void loadBoundRadarFromItem(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // An item without the key leaves any existing binding unchanged.
        if (tag == null || !tag.m_128441_(ITEM_BOUND_RADAR_TAG)) {
            return;
        }

        this.boundRadarPos = NbtUtils.m_129239_(tag.m_128469_(ITEM_BOUND_RADAR_TAG));
        // Every new binding is followed by m_6596_ and notifyUpdate.
        m_6596_();
        notifyUpdate();
    }

    public BlockPos getBoundRadarPos() {
        return this.boundRadarPos;
    }

    public int getRange() {
        SearchRadarBlockEntity radar = getBoundRadar();
        return radar != null ? radar.getRange() : 0;
    }

    public boolean isTracking() {
        SearchRadarBlockEntity radar = getBoundRadar();
        return radar != null && radar.isTracking();
    }

    public String getTrackedName() {
        SearchRadarBlockEntity radar = getBoundRadar();
        // Needs both a radar and a tracked target; if either is missing the result is an empty
        // string.
        return radar != null && radar.getTrackedTarget() != null ? radar.getTrackedTarget().name() : "";
    }

    public List<SearchRadarTrackedTarget> getCachedTargets() {
        SearchRadarBlockEntity radar = getBoundRadar();
        // Returns whatever the radar gives, or List.of() when unbound or when the radar is
        // missing.
        return radar != null ? radar.getCachedTargets() : List.of();
    }

    private void notifyUpdate() {
        if (this.f_58857_ != null) {
            BlockState state = m_58900_();
            // Passes the same state as old and new along with flag Block.f_152394_. Nothing
            // happens before the block entity has a level.
            this.f_58857_.m_7260_(this.f_58858_, state, state, Block.f_152394_);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing tag clears the binding, so loading data without it unbinds the display.
        if (tag.m_128441_(BOUND_RADAR_TAG)) {
            this.boundRadarPos = NbtUtils.m_129239_(tag.m_128469_(BOUND_RADAR_TAG));
        } else {
            this.boundRadarPos = null;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.boundRadarPos != null) {
            tag.m_128365_(BOUND_RADAR_TAG, NbtUtils.m_129224_(this.boundRadarPos));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is whatever m_187482_ produces for this block entity.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private SearchRadarBlockEntity getBoundRadar() {
        if (this.f_58857_ == null || this.boundRadarPos == null) {
            return null;
        }

        // Resolves the radar at call time. A position holding any other block entity counts as
        // unbound.
        return this.f_58857_.m_7702_(this.boundRadarPos) instanceof SearchRadarBlockEntity radar ? radar : null;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Delegates to getUpdatePacket, which builds the packet from this block entity.
        return getUpdatePacket();
    }
}
