// Stand-in for Minecraft's add-entity packet (net.minecraft.network.protocol.game.ClientboundAddEntityPacket); see README, 'Stand-ins'.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public final Entity entity;

    public ClientboundAddEntityPacket(Entity entity) { this.entity = entity; }
}
