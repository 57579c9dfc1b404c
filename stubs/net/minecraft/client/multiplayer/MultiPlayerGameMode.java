// Stand-in for Minecraft's client game mode (net.minecraft.client.multiplayer.MultiPlayerGameMode); see README, 'Stand-ins'.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final GameType mode = GameType.SURVIVAL;

    public GameType m_105295_() { return mode; }
}
