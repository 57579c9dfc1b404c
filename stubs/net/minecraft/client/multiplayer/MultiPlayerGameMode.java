// Stand-in for Minecraft's client game mode (net.minecraft.client.multiplayer.MultiPlayerGameMode); see README, 'Stand-ins'.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType m_105295_() { return mode; }

    public void m_105279_(GameType mode) { this.mode = mode; }
}
