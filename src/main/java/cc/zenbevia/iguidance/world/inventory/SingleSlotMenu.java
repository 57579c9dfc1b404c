/*
 * Shared base for menus backed by a single-slot storage block entity. The constructor adds block
 * slots first, then 27 inventory slots, then 9 hotbar slots. Menu indices 0 to
 * getBlockSlotCount()-1 are therefore block slots and the rest belong to the player, and the
 * shift-click handling in m_7648_ relies on that split. Subclasses supply the block slots and must
 * report how many they add through getBlockSlotCount.
 */
package cc.zenbevia.iguidance.world.inventory;

import cc.zenbevia.iguidance.world.level.block.entity.SingleSlotStorageBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class SingleSlotMenu extends AbstractContainerMenu {
    protected final SingleSlotStorageBlockEntity blockEntity;

    protected SingleSlotMenu(
        MenuType<?> menuType,
        int containerId,
        Inventory playerInventory,
        SingleSlotStorageBlockEntity blockEntity
    ) {
        super(menuType, containerId);
        // This is assigned before addBlockSlots runs because the subclass slot builders read
        // this.blockEntity.
        this.blockEntity = blockEntity;
        this.addBlockSlots();
        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);
    }

    protected SingleSlotMenu(
        MenuType<?> menuType,
        int containerId,
        Inventory playerInventory,
        FriendlyByteBuf extraData
    ) {
        // The block entity is looked up from the buffer before delegating, so the buffer must
        // carry the block's position.
        this(menuType, containerId, playerInventory, resolveBlockEntity(playerInventory, extraData));
    }

    private static SingleSlotStorageBlockEntity resolveBlockEntity(
        Inventory playerInventory,
        FriendlyByteBuf extraData
    ) {
        // Reads a BlockPos from the buffer and looks it up in the player's level. Anything other
        // than a SingleSlotStorageBlockEntity, including no block entity at all, ends in
        // IllegalStateException.
        if (playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof SingleSlotStorageBlockEntity be) {
            return be;
        }
        throw new IllegalStateException("Missing storage block entity for menu");
    }

    protected abstract void addBlockSlots();

    public SingleSlotStorageBlockEntity getStorageBlockEntity() {
        return this.blockEntity;
    }

    protected void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container index col + row * 9 + 9 skips the 9 hotbar indices. For example, row
                // 0, col 0 maps to index 9 at (8, 84), and row 2, col 8 maps to 35 at (152, 120).
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
    }

    protected void addPlayerHotbar(Inventory inventory) {
        for (int col = 0; col < 9; col++) {
            // The hotbar uses container indices 0 to 8 along y 142, spaced 18 pixels apart
            // starting at x 8.
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the block entity has a level, is still the instance
        // stored at its own position, and m_20275_ to the block centre (+0.5 on each axis) is at
        // most 64.0. A replaced block entity fails the second check.
        return this.blockEntity.m_58904_() != null
            && this.blockEntity.m_58904_().m_7702_(this.blockEntity.m_58899_()) == this.blockEntity
            && player.m_20275_(
                this.blockEntity.m_58899_().m_123341_() + 0.5,
                this.blockEntity.m_58899_().m_123342_() + 0.5,
                this.blockEntity.m_58899_().m_123343_() + 0.5
            ) <= 64.0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        int blockSlots = this.getBlockSlotCount();

        // Stacks from a block slot go to the player range, blockSlots to the end, with the true
        // flag. Player stacks go into the block range 0 to blockSlots. If the move fails, the
        // empty stack is returned and nothing else changes.
        if (index < blockSlots) {
            if (!this.m_38903_(stack, blockSlots, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, blockSlots, false)) {
            return ItemStack.f_41583_;
        }

        // stack is the slot's own stack. After the move, an emptied stack is replaced in the slot
        // with the empty stack; otherwise the slot gets m_6654_. The copy taken before the move is
        // returned.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return result;
    }

    /**
     * Must equal the number of slots addBlockSlots adds. Both subclasses return 1, the same as
     * this default.
     */
    protected int getBlockSlotCount() {
        return 1;
    }
}
