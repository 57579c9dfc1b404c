// Stand-in for Minecraft's player inventory (net.minecraft.world.entity.player.Inventory); see README, 'Stand-ins'.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = emptyList(36);
    public final Player f_35978_;
    public int f_35977_;
    private final List<ItemStack> armorAndOffhand = emptyList(5);

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    // Slots 0-35 items (0-8 the hotbar), 36-39 armor (feet to head), 40 offhand.
    @Override
    public int m_6643_() { return 41; }

    @Override
    public ItemStack m_8020_(int slot) { return slot < 36 ? f_35974_.get(slot) : armorAndOffhand.get(slot - 36); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else armorAndOffhand.set(slot - 36, stack);
    }

    @Override
    public void m_6596_() {
    }

    // Tops up matching stacks, then fills empty slots; true when the whole stack went in.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Unlike the game, which tops up the selected slot and offhand first and returns true once
        // any part went in, only main slots are used here.
        for (ItemStack held : f_35974_) {
            if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                int moved = Math.max(0, Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_()));
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
        }
        return stack.m_41619_();
    }
}
