// Stand-in for Minecraft's movement causes (net.minecraft.world.entity.MoverType); see README, 'Stand-ins'.
package net.minecraft.world.entity;

public enum MoverType { SELF }
