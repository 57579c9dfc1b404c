// Stand-in for Minecraft's equipment slots (net.minecraft.world.entity.EquipmentSlot); see README, 'Stand-ins'.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, HEAD }
