// Stand-in for Minecraft's client game packet listener (net.minecraft.network.protocol.game.ClientGamePacketListener); see README, 'Stand-ins'.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
