// Stand-in for Minecraft's dispenser block (net.minecraft.world.level.block.DispenserBlock); see README, 'Stand-ins'.
package net.minecraft.world.level.block;

import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.item.Item;

public class DispenserBlock {
    public static void m_52672_(Item item, DispenseItemBehavior behavior) {}
}
