// Stand-in for Minecraft's armor item (net.minecraft.world.item.ArmorItem); see README, 'Stand-ins'.
package net.minecraft.world.item;

import net.minecraft.core.dispenser.DispenseItemBehavior;

public class ArmorItem {
    public static final DispenseItemBehavior f_40376_ = new DispenseItemBehavior() { };
}
