// Stand-in for Minecraft's mob categories (net.minecraft.world.entity.MobCategory); see README, 'Stand-ins'.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
