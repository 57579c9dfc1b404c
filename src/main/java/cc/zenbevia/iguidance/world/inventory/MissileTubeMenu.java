/*
 * Container menu for the missile tube. It has one block slot at x 80, y 34 over handler index 0
 * that accepts only stacks MissileItems.isMissile approves, followed by the shared player
 * inventory and hotbar from SingleSlotMenu.
 */
package cc.zenbevia.iguidance.world.inventory;

import cc.zenbevia.iguidance.init.ModMenuTypes;
import cc.zenbevia.iguidance.item.MissileItems;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class MissileTubeMenu extends SingleSlotMenu {
    public MissileTubeMenu(
        int containerId,
        Inventory playerInventory,
        MissileTubeBlockEntity blockEntity
    ) {
        super(ModMenuTypes.MISSILE_TUBE.get(), containerId, playerInventory, blockEntity);
    }

    public MissileTubeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        super(ModMenuTypes.MISSILE_TUBE.get(), containerId, playerInventory, extraData);
    }

    @Override
    protected void addBlockSlots() {
        // The filter repeats MissileTubeBlockEntity.isItemValid. Unlike the disturb-deploy menu,
        // no per-slot limit is overridden here.
        this.m_38897_(
            new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 80, 34) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return MissileItems.isMissile(stack);
                }
            }
        );
    }

    @Override
    protected int getBlockSlotCount() {
        return 1;
    }

    /**
     * The cast throws if a buffer-built menu resolved a different storage block entity type at its
     * position.
     */
    public MissileTubeBlockEntity getBlockEntity() {
        return (MissileTubeBlockEntity) this.blockEntity;
    }
}
