// Stand-in for Minecraft's chat formatting codes (net.minecraft.ChatFormatting); see README, 'Stand-ins'.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GOLD, GRAY, GREEN, YELLOW
}
