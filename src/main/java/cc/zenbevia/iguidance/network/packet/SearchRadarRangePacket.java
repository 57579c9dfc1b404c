/*
 * Sends a chosen range for one search radar from the client and applies it on the server. The flow
 * matches the alert config packet: send, then encode as the position followed by the int, decode
 * in the same order, and a main-thread handler that checks the sender and reach first.
 */
package cc.zenbevia.iguidance.network.packet;

import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.utils.VSShipCoordinateUtils;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record SearchRadarRangePacket(BlockPos radarPos, int range) {
    private static final double MAX_INTERACTION_DISTANCE_SQR = 64.0D;
    public static void encode(SearchRadarRangePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.radarPos);
        buf.writeInt(packet.range);
    }

    public static SearchRadarRangePacket decode(FriendlyByteBuf buf) {
        return new SearchRadarRangePacket(buf.m_130135_(), buf.readInt());
    }

    public static void handle(SearchRadarRangePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Requests with no sending player, or with a radar position out of reach, are dropped
            // before the level is read.
            if (player == null || !isWithinReach(player, packet.radarPos)) {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.radarPos);
            // No bound is applied here, so the int goes to setRange as received; a block entity of
            // any other type ignores the request.
            if (blockEntity instanceof SearchRadarBlockEntity radar) {
                radar.setRange(packet.range);
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        Vec3 worldPos = VSShipCoordinateUtils.getWorldPos(player.m_9236_(), pos);
        return worldPos != null && player.m_20238_(worldPos) <= MAX_INTERACTION_DISTANCE_SQR;
    }

    public static void send(BlockPos radarPos, int range) {
        ModNetwork.sendToServer(new SearchRadarRangePacket(radarPos, range));
    }
}
