// Stand-in for Minecraft's tooltip flag (net.minecraft.world.item.TooltipFlag); see README, 'Stand-ins'.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean m_7050_();
}
