/*
 * Moves items on the server between a player's inventory and a single-slot block, either a
 * MissileTubeBlockEntity or a DisturbDeployBlockEntity. sendInsert and sendExtract build the
 * request, and encode and decode carry the position, slot and direction in that order. The handler
 * runs on the main thread, checks the sender and reach, then picks the block type and direction.
 */
package cc.zenbevia.iguidance.network.packet;

import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.utils.VSShipCoordinateUtils;
import cc.zenbevia.iguidance.world.level.block.entity.DisturbDeployBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * playerSlot is only read when extractFromBlock is false; extract requests carry -1 there.
 */
public record SingleSlotStorageInteractPacket(BlockPos pos, int playerSlot, boolean extractFromBlock) {
    private static final double MAX_INTERACTION_DISTANCE_SQR = 64.0D;
    public static void encode(SingleSlotStorageInteractPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
        buf.writeInt(packet.playerSlot);
        buf.writeBoolean(packet.extractFromBlock);
    }

    public static SingleSlotStorageInteractPacket decode(FriendlyByteBuf buf) {
        return new SingleSlotStorageInteractPacket(buf.m_130135_(), buf.readInt(), buf.readBoolean());
    }

    public static void handle(SingleSlotStorageInteractPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Requests with no sending player or with a block out of reach are dropped.
            if (player == null || !isWithinReach(player, packet.pos)) {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.pos);
            // The missile tube type is tested first; a block entity of neither type leaves the
            // request without effect.
            if (blockEntity instanceof MissileTubeBlockEntity missileTube) {
                if (packet.extractFromBlock) {
                    missileTube.extractToPlayer(player);
                } else {
                    missileTube.insertFromPlayerSlot(player, packet.playerSlot);
                }
            } else if (blockEntity instanceof DisturbDeployBlockEntity disturbDeploy) {
                if (packet.extractFromBlock) {
                    disturbDeploy.extractToPlayer(player);
                } else {
                    disturbDeploy.insertFromPlayerSlot(player, packet.playerSlot);
                }
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        Vec3 worldPos = VSShipCoordinateUtils.getWorldPos(player.m_9236_(), pos);
        return worldPos != null && player.m_20238_(worldPos) <= MAX_INTERACTION_DISTANCE_SQR;
    }

    /**
     * Insert requests set extractFromBlock to false, so the handler passes the given slot to
     * insertFromPlayerSlot.
     */
    public static void sendInsert(BlockPos pos, int playerSlot) {
        ModNetwork.sendToServer(new SingleSlotStorageInteractPacket(pos, playerSlot, false));
    }

    public static void sendExtract(BlockPos pos) {
        // -1 fills the unused slot field, so the wire layout stays the same for both directions.
        ModNetwork.sendToServer(new SingleSlotStorageInteractPacket(pos, -1, true));
    }
}
