/*
 * Carries a client's alert settings for one radar warning receiver to the server and applies them
 * there. send wraps the values and hands them to ModNetwork, while encode and decode move them in
 * a fixed order. handle applies them on the server's main thread after checking the sender and the
 * distance.
 */
package cc.zenbevia.iguidance.network.packet;

import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.utils.VSShipCoordinateUtils;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record RadarWarningReceiverConfigPacket(BlockPos receiverPos, int lightAlertMask, int soundAlertMask) {
    private static final double MAX_INTERACTION_DISTANCE_SQR = 64.0D;
    public static void encode(RadarWarningReceiverConfigPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.receiverPos);
        buf.writeInt(packet.lightAlertMask);
        buf.writeInt(packet.soundAlertMask);
    }

    public static RadarWarningReceiverConfigPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the first readInt is the light mask and the
        // second is the sound mask, in the order encode wrote them.
        return new RadarWarningReceiverConfigPacket(buf.m_130135_(), buf.readInt(), buf.readInt());
    }

    public static void handle(RadarWarningReceiverConfigPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The block entity is only touched inside the queued work on the main thread, but the
        // packet is marked handled at once, before that work runs.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !isWithinReach(player, packet.receiverPos)) {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.receiverPos);
            if (blockEntity instanceof RadarWarningReceiverBlockEntity receiver) {
                receiver.setAlertConfig(packet.lightAlertMask, packet.soundAlertMask);
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        Vec3 worldPos = VSShipCoordinateUtils.getWorldPos(player.m_9236_(), pos);
        // A null world position counts as out of reach, and the test is inclusive, so a result of
        // exactly 64.0 still passes.
        return worldPos != null && player.m_20238_(worldPos) <= MAX_INTERACTION_DISTANCE_SQR;
    }

    public static void send(BlockPos receiverPos, int lightAlertMask, int soundAlertMask) {
        ModNetwork.sendToServer(new RadarWarningReceiverConfigPacket(receiverPos, lightAlertMask, soundAlertMask));
    }
}
