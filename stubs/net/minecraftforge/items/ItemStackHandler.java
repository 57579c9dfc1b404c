// Stand-in for Forge's item stack handler (net.minecraftforge.items.ItemStackHandler); see README, 'Stand-ins'.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { this.stacks = emptyList(size); }

    private static List<ItemStack> emptyList(int size) { return new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public int getSlots() { return stacks.size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        if (!isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.m_150942_(stack, existing)) return stack;
            limit -= existing.m_41613_();
        }
        if (limit <= 0) return stack;
        int inserted = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            // Stores a copy even when all of it fits; Forge stores the given stack itself.
            if (existing.m_41619_()) stacks.set(slot, stack.m_255036_(inserted));
            else existing.m_41769_(inserted);
            onContentsChanged(slot);
        }
        // Gives an empty copy with count zero when all fits, where Forge returns ItemStack.EMPTY.
        return stack.m_255036_(stack.m_41613_() - inserted);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        int extracted = Math.min(Math.min(amount, existing.m_41741_()), existing.m_41613_());
        if (extracted <= 0) return ItemStack.f_41583_;
        if (simulate) return existing.m_255036_(extracted);
        // Shrinks the slot's own stack in place; Forge puts a new copy in the slot.
        ItemStack result = existing.m_41620_(extracted);
        if (existing.m_41619_()) stacks.set(slot, ItemStack.f_41583_);
        onContentsChanged(slot);
        return result;
    }

    @Override
    public int getSlotLimit(int slot) { return 64; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks.get(i).m_41739_(item));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.size());
        return tag;
    }

    /**
     * Forge calls onLoad after reading; this stub has no such hook.
     */
    public void deserializeNBT(CompoundTag tag) {
        stacks = emptyList(tag.m_128425_("Size", 3) ? tag.m_128451_("Size") : stacks.size());
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
