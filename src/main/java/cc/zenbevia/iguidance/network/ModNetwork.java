/*
 * Sets up one Forge SimpleChannel and registers the four request packets on it, each with its
 * encode, decode and handle functions; the packet classes then send through sendToServer.
 * register() must run before any packet is sent, and both sides must register in the same order,
 * since that order fixes each packet's id.
 */
package cc.zenbevia.iguidance.network;

import cc.zenbevia.iguidance.network.packet.RadarWarningReceiverConfigPacket;
import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.network.packet.SingleSlotStorageInteractPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides must report exactly this string, because the client and server predicates below
     * accept a peer only when its version equals it.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("iguidance", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Holds the next free message id; it starts at 0, so the packets get ids 0 through 3 in the
     * order they are registered below.
     */
    private static int packetId;

    private ModNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(packetId++, RadarWarningReceiverConfigPacket.class,
                RadarWarningReceiverConfigPacket::encode,
                RadarWarningReceiverConfigPacket::decode,
                RadarWarningReceiverConfigPacket::handle);
        CHANNEL.registerMessage(packetId++, SearchRadarRangePacket.class,
                SearchRadarRangePacket::encode,
                SearchRadarRangePacket::decode,
                SearchRadarRangePacket::handle);
        CHANNEL.registerMessage(packetId++, SearchRadarSelectionPacket.class,
                SearchRadarSelectionPacket::encode,
                SearchRadarSelectionPacket::decode,
                SearchRadarSelectionPacket::handle);
        CHANNEL.registerMessage(packetId++, SingleSlotStorageInteractPacket.class,
                SingleSlotStorageInteractPacket::encode,
                SingleSlotStorageInteractPacket::decode,
                SingleSlotStorageInteractPacket::handle);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
