// Stand-in for Minecraft's server-side player (net.minecraft.server.level.ServerPlayer); see README, 'Stand-ins'.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }
}
