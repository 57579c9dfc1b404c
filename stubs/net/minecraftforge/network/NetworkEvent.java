// Stand-in for Forge's network event (net.minecraftforge.network.NetworkEvent); see README, 'Stand-ins'.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /**
         * Runs at once; Forge schedules the work on the main thread.
         */
        public void enqueueWork(Runnable runnable) { runnable.run(); }

        public void setPacketHandled(boolean packetHandled) {}
    }
}
