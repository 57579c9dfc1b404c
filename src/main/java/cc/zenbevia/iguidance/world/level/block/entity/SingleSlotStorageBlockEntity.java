/*
 * Holds a single item slot for a block entity, with subclasses deciding which stacks fit and how
 * many. Every change to the slot runs the contents-changed hook, which calls m_6596_ and then
 * notifyUpdate. Other code reaches the same handler through the item-handler capability. Its
 * LazyOptional is created in onLoad, invalidated in invalidateCaps and rebuilt in reviveCaps. The
 * slot's contents are written under the Inventory key on save and read back from it on load.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SingleSlotStorageBlockEntity extends BlockEntity {
    protected static final String INVENTORY_TAG = "Inventory";

    /**
     * The handler is built with exactly one slot, so the overrides ignore the slot index and hand
     * the limit and validity checks to the subclass.
     */
    protected final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            SingleSlotStorageBlockEntity.this.m_6596_();
            SingleSlotStorageBlockEntity.this.notifyUpdate();
        }

        @Override
        public int getSlotLimit(int slot) {
            return SingleSlotStorageBlockEntity.this.getSlotLimit();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return SingleSlotStorageBlockEntity.this.isItemValid(stack);
        }
    };

    /**
     * Starts empty, so capability queries made before onLoad get an empty optional instead of the
     * handler.
     */
    private LazyOptional<ItemStackHandler> itemHandler = LazyOptional.empty();

    protected SingleSlotStorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    protected abstract boolean isItemValid(ItemStack stack);

    protected abstract int getSlotLimit();

    public ItemStackHandler getItemHandler() {
        return inventory;
    }

    public ItemStack getStack() {
        return inventory.getStackInSlot(0);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        itemHandler = LazyOptional.of(() -> inventory);
    }

    public void notifyUpdate() {
        // When f_58857_ is still null, nothing is sent; the slot still changes, but no update goes
        // out.
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            // The same state is passed as both old and new, so this signals an update without
            // changing the block state.
            f_58857_.m_7260_(f_58858_, state, state, Block.f_152394_);
        }
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Holders of the old optional see it become empty, and because an invalidated LazyOptional
        // stays invalid, reviveCaps must build a fresh one.
        itemHandler.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        itemHandler = LazyOptional.of(() -> inventory);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every side gets the same handler, because the direction is not checked.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads back the compound that m_183515_ stores under INVENTORY_TAG, so both methods must
        // use the same key.
        inventory.deserializeNBT(tag.m_128469_(INVENTORY_TAG));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_(INVENTORY_TAG, inventory.serializeNBT());
    }

    /**
     * The block updates sent by notifyUpdate carry the slot and the subclass data, so the client
     * copy that the menu and screen read stays in step.
     */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
