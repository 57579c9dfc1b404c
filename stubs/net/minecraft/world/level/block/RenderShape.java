// Stand-in for Minecraft's block render shapes (net.minecraft.world.level.block.RenderShape); see README, 'Stand-ins'.
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
