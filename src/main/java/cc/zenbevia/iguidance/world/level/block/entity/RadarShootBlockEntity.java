/*
 * Runs a radar emitter block on the server. It scans ahead along the block's facing, keeps whether
 * a target was found and at what distance, and sends a threat to every registered warning receiver
 * that lies inside the scan volume. serverTick runs a scan every few ticks, at a per-position
 * offset. cycleMode and cycleRange change the settings and force a scan at once. Positions and
 * directions go through ShipPhysicsCompat, and the scan is given its own ship's id. Mode, range
 * index and the detection result are saved; the scan schedule and the last target id are not.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.RadarShootBlock;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarRangeProfile;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarScanResult;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarScanner;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarSearchProfile;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarWarningReceiverRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class RadarShootBlockEntity extends BlockEntity {
    private static final String MODE_TAG = "Mode";
    private static final String RANGE_INDEX_TAG = "RangeIndex";
    private static final String TARGET_DETECTED_TAG = "TargetDetected";
    private static final String TARGET_DISTANCE_TAG = "TargetDistance";
    /**
     * Also the modulus for computeScanOffset, so each block's first scan comes 0 to 9 ticks after
     * its first tick.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;
    /**
     * Measured from the block's bottom face: the emitter sits 0.125 above it.
     */
    private static final double EMITTER_HEIGHT = 0.125;
    /**
     * Measured from the block centre, so the emitter lands 0.46875 past the front face, inside the
     * neighbouring block space.
     */
    private static final double EMITTER_FORWARD_OFFSET = 0.96875;

    private RadarSearchProfile mode = RadarSearchProfile.N_SEARCH;
    private int rangeIndex;
    private boolean targetDetected;
    /**
     * -1 stands for no distance, and is also what load uses when the tag has no distance.
     */
    private double targetDistance = -1;
    /**
     * Stops a second scan in the same tick, for example when requestImmediateScan and serverTick
     * both fire then.
     */
    private long lastScanTick = Long.MIN_VALUE;
    private UUID lastDetectedTargetId;
    /**
     * Long.MIN_VALUE means not scheduled yet. Setting it to 0 while off the server makes the first
     * server tick scan at once.
     */
    private long nextScheduledScanTick = Long.MIN_VALUE;

    public RadarShootBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RADAR_SHOOT.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RadarShootBlockEntity blockEntity) {
        // Nothing runs off the server, so clients only see synced state.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long gameTime = serverLevel.m_46467_();
        // First tick after placement or load. Example: pos (1,2,3) gives 31+34+39=104, so the
        // offset is 4.
        if (blockEntity.nextScheduledScanTick == Long.MIN_VALUE) {
            blockEntity.nextScheduledScanTick = gameTime + blockEntity.computeScanOffset();
        }

        if (gameTime >= blockEntity.nextScheduledScanTick) {
            blockEntity.runScan(serverLevel);
            // Measured from the current tick rather than the previous schedule, so a late tick
            // never causes a burst of catch-up scans.
            blockEntity.nextScheduledScanTick = gameTime + SCAN_INTERVAL_TICKS;
        }
    }

    public void cycleMode(Player player) {
        this.mode = this.mode.next();
        this.m_6596_();
        this.notifyUpdate();
        // Rescans at once so the block's state reflects the new mode without waiting up to 10
        // ticks.
        this.requestImmediateScan();
        player.m_5661_(Component.m_237110_("message.iguidance.rader_shoot.mode", this.getModeNameComponent(), this.getRange()), true);
    }

    public void cycleRange(Player player) {
        this.rangeIndex = RadarRangeProfile.nextIndex(this.rangeIndex);
        this.m_6596_();
        this.notifyUpdate();
        this.requestImmediateScan();
        player.m_5661_(Component.m_237110_("message.iguidance.rader_shoot.range", this.getRange(), this.getModeNameComponent()), true);
    }

    public void requestImmediateScan() {
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            // Moving the schedule to now means serverTick in this tick sees lastScanTick already
            // set and does not scan twice.
            this.nextScheduledScanTick = serverLevel.m_46467_();
            this.runScan(serverLevel);
        } else {
            this.nextScheduledScanTick = 0;
        }
    }

    public boolean isTargetDetected() {
        return this.targetDetected;
    }

    public int getRange() {
        return RadarRangeProfile.getRange(this.rangeIndex);
    }

    public Component getModeNameComponent() {
        return Component.m_237115_("mode.iguidance.rader_shoot." + this.mode.serializedName());
    }

    private void runScan(ServerLevel level) {
        // Only one scan per game tick, however many callers ask.
        if (this.lastScanTick == level.m_46467_()) {
            return;
        }
        this.lastScanTick = level.m_46467_();
        Direction facing = this.m_58900_().m_61143_(RadarShootBlock.FACING);
        Vec3 emitter = this.getEmitterPosition(facing);
        Vec3 forward = this.getGlobalForwardVector(facing);
        double range = this.getRange();
        // The managing ship's id is handed to the scanner, so the radar can tell its own ship
        // apart.
        PhysicsShipSnapshot selfShip = ShipPhysicsCompat.getManagingShip(this);
        UUID selfTargetId = ShipPhysicsCompat.getShipTargetUuid(selfShip);
        RadarScanResult result = RadarScanner.scan(level, emitter, forward, range, this.mode, selfTargetId);
        // Threats go out on every scan, whether or not a target was found.
        this.broadcastThreats(level, emitter, forward, range);
        this.applyScanResult(result.detected(), result.distance(), result.targetId());
    }

    private void applyScanResult(boolean detected, double distance, UUID nearestId) {
        // Double.compare is used so that two NaN distances count as equal and do not trigger a
        // resync each scan.
        boolean changed = this.targetDetected != detected
                || Double.compare(this.targetDistance, distance) != 0
                || !Objects.equals(this.lastDetectedTargetId, nearestId);
        this.targetDetected = detected;
        this.targetDistance = distance;
        this.lastDetectedTargetId = nearestId;

        // Saving, syncing and updating the surroundings only on a real change avoids a block
        // update every 10 ticks while nothing moves.
        if (changed) {
            this.m_6596_();
            this.notifyUpdate();
            if (this.f_58857_ != null) {
                BlockState state = this.m_58900_();
                this.f_58857_.m_46717_(this.f_58858_, state.m_60734_());
            }
        }
    }

    private Vec3 getEmitterPosition(Direction facing) {
        // Starts at the block centre, lowered by 0.5 to the bottom face, then raised by
        // EMITTER_HEIGHT.
        Vec3 center = Vec3.m_82512_(this.f_58858_).m_82520_(0, EMITTER_HEIGHT - 0.5, 0);
        Vec3 forward = Vec3.m_82528_(facing.m_122436_()).m_82490_(EMITTER_FORWARD_OFFSET);
        // Converted after the local offset is applied, so the ship's rotation also turns the
        // offset.
        return ShipPhysicsCompat.getWorldPos(this.f_58857_, center.m_82549_(forward));
    }

    private Vec3 getGlobalForwardVector(Direction facing) {
        Vec3 local = Vec3.m_82528_(facing.m_122436_());
        // Normalised after conversion, so the scanner gets a unit vector even when the transform
        // scales it.
        return ShipPhysicsCompat.getWorldDirection(this.f_58857_, this.f_58858_, local).m_82541_();
    }

    private void broadcastThreats(ServerLevel level, Vec3 emitter, Vec3 forward, double range) {
        for (RadarWarningReceiverBlockEntity receiver : RadarWarningReceiverRegistry.snapshot(level)) {
            Vec3 receiverPos = receiver.getGlobalReceiverPosition();
            // Each receiver gets the threat, with its own distance from the emitter, only if its
            // world position lies inside this mode's scan volume.
            if (RadarScanner.isPointInsideScan(receiverPos, emitter, forward, range, this.mode)) {
                receiver.receiveThreat(new RadarThreat(
                        this.getEmitterId(),
                        this.getBand(),
                        this.getEmissionType(),
                        receiverPos.m_82554_(emitter),
                        emitter,
                        level.m_46467_()
                ));
            }
        }
    }

    private UUID getEmitterId() {
        // Name-based, from the packed block position, so the same block gives the same id on every
        // scan and after reloads.
        return UUID.nameUUIDFromBytes(("radar_emitter:" + this.f_58858_.m_123344_()).getBytes(StandardCharsets.UTF_8));
    }

    private RadarBand getBand() {
        // Exhaustive over the six modes: adding a mode without a case here fails to compile.
        return switch (this.mode) {
            case N_SEARCH, N_TRACK, N_FIRE_CONTROL -> RadarBand.N;
            case C_SEARCH, C_TRACK, C_FIRE_CONTROL -> RadarBand.C;
        };
    }

    private RadarEmissionType getEmissionType() {
        return switch (this.mode) {
            case N_SEARCH, C_SEARCH -> RadarEmissionType.SEARCH;
            case N_TRACK, C_TRACK -> RadarEmissionType.TRACK;
            case N_FIRE_CONTROL, C_FIRE_CONTROL -> RadarEmissionType.FIRE_CONTROL;
        };
    }

    private int computeScanOffset() {
        // floorMod keeps the result in 0..9 for negative coordinates too. Example: (-1,0,0) gives
        // -31, which maps to 9.
        return Math.floorMod(this.f_58858_.m_123341_() * 31 + this.f_58858_.m_123342_() * 17 + this.f_58858_.m_123343_() * 13, SCAN_INTERVAL_TICKS);
    }

    private void notifyUpdate() {
        if (this.f_58857_ != null) {
            BlockState state = this.m_58900_();
            this.f_58857_.m_7260_(this.f_58858_, state, state, Block.f_152394_);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        int storedMode = tag.m_128451_(MODE_TAG);
        // An ordinal that is out of range, for example from an older mode list, falls back to
        // N_SEARCH rather than throwing.
        if (storedMode >= 0 && storedMode < RadarSearchProfile.VALUES.length) {
            this.mode = RadarSearchProfile.VALUES[storedMode];
        } else {
            this.mode = RadarSearchProfile.N_SEARCH;
        }
        // The range index is normalised, so a bad stored index cannot reach
        // RadarRangeProfile.getRange out of range.
        this.rangeIndex = RadarRangeProfile.normalizeIndex(tag.m_128451_(RANGE_INDEX_TAG));
        this.targetDetected = tag.m_128471_(TARGET_DETECTED_TAG);
        this.targetDistance = tag.m_128441_(TARGET_DISTANCE_TAG) ? tag.m_128459_(TARGET_DISTANCE_TAG) : -1;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Stored by ordinal, so reordering RadarSearchProfile changes what saved blocks load as.
        tag.m_128405_(MODE_TAG, this.mode.ordinal());
        tag.m_128405_(RANGE_INDEX_TAG, this.rangeIndex);
        tag.m_128379_(TARGET_DETECTED_TAG, this.targetDetected);
        tag.m_128347_(TARGET_DISTANCE_TAG, this.targetDistance);
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients get the full saved data, mode and detection result included.
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return this.getUpdatePacket();
    }
}
