// Stand-in for Curios' stacks handler (top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler); see README, 'Stand-ins'.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.ItemStackHandler;

public interface ICurioStacksHandler {
    ItemStackHandler getStacks();

    default int getSlots() { return getStacks().getSlots(); }
}
