// Stand-in for Minecraft's hands (net.minecraft.world.InteractionHand); see README, 'Stand-ins'.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
