// Stand-in for Forge's item handler slot (net.minecraftforge.items.SlotItemHandler); see README, 'Stand-ins'.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        // Passes no container, where Forge passes a shared empty container.
        super(null, index, x, y);
        this.itemHandler = itemHandler;
    }

    @Override
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(m_150661_()); }

    /**
     * Needs an ItemStackHandler; Forge accepts any modifiable handler.
     */
    @Override
    public void m_5852_(ItemStack stack) { ((ItemStackHandler) itemHandler).setStackInSlot(m_150661_(), stack); }

    @Override
    public void m_6654_() {
        if (itemHandler instanceof ItemStackHandler handler) handler.onContentsChanged(m_150661_());
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(m_150661_(), stack); }

    @Override
    public int m_6641_() { return itemHandler.getSlotLimit(m_150661_()); }
}
