/*
 * Lets a client pick or drop the target a search radar tracks, and the server decides which of the
 * two happens. The encoded form is the position, the clear flag, a presence flag, then the UUID
 * only when it is present. decode reads that same sequence, so a null target survives the trip.
 * The handler runs on the main thread after the sender and reach checks.
 */
package cc.zenbevia.iguidance.network.packet;

import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.utils.VSShipCoordinateUtils;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record SearchRadarSelectionPacket(BlockPos radarPos, UUID targetId, boolean clear) {
    private static final double MAX_INTERACTION_DISTANCE_SQR = 64.0D;
    public static void encode(SearchRadarSelectionPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.radarPos);
        buf.writeBoolean(packet.clear);
        // The presence flag lets a null target be sent; decode uses it to know whether a UUID
        // follows.
        buf.writeBoolean(packet.targetId != null);
        if (packet.targetId != null) {
            buf.m_130077_(packet.targetId);
        }
    }

    public static SearchRadarSelectionPacket decode(FriendlyByteBuf buf) {
        BlockPos radarPos = buf.m_130135_();
        boolean clear = buf.readBoolean();
        UUID targetId = buf.readBoolean() ? buf.m_130259_() : null;
        return new SearchRadarSelectionPacket(radarPos, targetId, clear);
    }

    public static void handle(SearchRadarSelectionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !isWithinReach(player, packet.radarPos)) {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.radarPos);
            if (blockEntity instanceof SearchRadarBlockEntity radar) {
                // Selecting the target already tracked acts as a toggle: with target A tracked, a
                // packet for A clears it, while a packet for B makes B tracked. The clear flag or
                // a null target also clears.
                if (packet.clear || packet.targetId == null || packet.targetId.equals(radar.getTrackedTargetId())) {
                    radar.clearTrackedTarget();
                } else {
                    radar.setTrackedTargetId(packet.targetId);
                }
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        Vec3 worldPos = VSShipCoordinateUtils.getWorldPos(player.m_9236_(), pos);
        return worldPos != null && player.m_20238_(worldPos) <= MAX_INTERACTION_DISTANCE_SQR;
    }

    public static void send(BlockPos radarPos, UUID targetId, boolean clear) {
        ModNetwork.sendToServer(new SearchRadarSelectionPacket(radarPos, targetId, clear));
    }
}
