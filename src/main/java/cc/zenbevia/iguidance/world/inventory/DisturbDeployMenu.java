/*
 * Container menu for the disturb-deploy block. It has one block slot that accepts only
 * Items.f_42749_ and holds up to 64, followed by the player inventory and hotbar that
 * SingleSlotMenu adds. The block entity's m_7208_ builds the menu directly. The buffer constructor
 * instead resolves the block entity from a position read out of the extra data.
 */
package cc.zenbevia.iguidance.world.inventory;

import cc.zenbevia.iguidance.init.ModMenuTypes;
import cc.zenbevia.iguidance.world.level.block.entity.DisturbDeployBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.SlotItemHandler;

public class DisturbDeployMenu extends SingleSlotMenu {
    public DisturbDeployMenu(
        int containerId,
        Inventory playerInventory,
        DisturbDeployBlockEntity blockEntity
    ) {
        super(ModMenuTypes.DISTURB_DEPLOY.get(), containerId, playerInventory, blockEntity);
    }

    public DisturbDeployMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        super(ModMenuTypes.DISTURB_DEPLOY.get(), containerId, playerInventory, extraData);
    }

    @Override
    protected void addBlockSlots() {
        // The slot sits at x 80, y 34 over index 0 of the block entity's item handler. Its filter
        // and the 64 below mirror isItemValid and getSlotLimit in DisturbDeployBlockEntity, so
        // change them together.
        this.m_38897_(
            new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 80, 34) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42749_);
                }

                @Override
                public int m_5866_(ItemStack stack) {
                    return 64;
                }
            }
        );
    }

    @Override
    protected int getBlockSlotCount() {
        return 1;
    }

    /**
     * The cast throws ClassCastException for a buffer-built menu whose position holds another
     * SingleSlotStorageBlockEntity subclass, because resolveBlockEntity checks only the base type.
     */
    public DisturbDeployBlockEntity getBlockEntity() {
        return (DisturbDeployBlockEntity) this.blockEntity;
    }
}
