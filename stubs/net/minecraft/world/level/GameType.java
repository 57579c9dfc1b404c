// Stand-in for Minecraft's game modes (net.minecraft.world.level.GameType); see README, 'Stand-ins'.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, SPECTATOR
}
