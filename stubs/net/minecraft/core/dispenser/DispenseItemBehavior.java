// Stand-in for Minecraft's dispense behaviour (net.minecraft.core.dispenser.DispenseItemBehavior); see README, 'Stand-ins'.
package net.minecraft.core.dispenser;

public interface DispenseItemBehavior {
}
