// Stand-in for Forge's built-in capabilities (net.minecraftforge.common.capabilities.ForgeCapabilities); see README, 'Stand-ins'.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>();
}
