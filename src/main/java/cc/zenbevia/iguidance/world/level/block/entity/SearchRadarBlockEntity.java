/*
 * Runs a server-side search radar block: serverTick triggers performScan every ten game ticks.
 * performScan gathers physics-ship targets and chaff clouds within range and inside a ±60°
 * elevation window, drops ships hidden behind chaff, sorts the rest nearest first and warns radar
 * warning receivers on the spotted ships. Range, the tracked target id and the cached target list
 * are written to NBT and pushed to clients through a block update after each scan and each setting
 * change. While a target id is set, the cache narrows to that one target, and threats go only to
 * that target's receivers as TRACK emissions.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarScanner;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarTargetSnapshot;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarWarningReceiverRegistry;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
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

public class SearchRadarBlockEntity extends BlockEntity {

    private static final String RANGE_TAG = "Range";
    private static final String TRACKED_TARGET_ID_TAG = "TrackedTargetId";
    private static final String TARGETS_TAG = "Targets";
    /**
     * Values cycleRange steps through in order; setRange and load clamp to the same 64–1024 span
     * but do not snap to these entries.
     */
    private static final int[] RANGE_OPTIONS = new int[]{64, 128, 256, 512, 768, 1024};
    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final double SEARCH_VERTICAL_HALF_ANGLE_DEGREES = 60.0D;

    private int range = 64;
    /**
     * Long.MIN_VALUE means no scan has been scheduled yet, so the first server tick after creation
     * or load scans at once instead of waiting.
     */
    private long nextScanTick = Long.MIN_VALUE;
    /**
     * Player selection that persists while the target is out of view; only clearTrackedTarget or
     * setTrackedTargetId(null) ends tracking.
     */
    private UUID trackedTargetId;
    /**
     * Latest scan entry matching trackedTargetId, or null when that target was not seen in the
     * last scan or no scan has run since the id changed.
     */
    private SearchRadarTrackedTarget trackedTarget;
    /**
     * Nearest-first contacts from the last scan or from load; while tracking it holds at most the
     * tracked target.
     */
    private List<SearchRadarTrackedTarget> cachedTargets = List.of();

    public SearchRadarBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SEARCH_RADAR.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SearchRadarBlockEntity blockEntity) {
        // Scanning runs only on the server; clients get results through the update packet.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long gameTime = serverLevel.m_46467_();
        if (blockEntity.nextScanTick == Long.MIN_VALUE) {
            blockEntity.nextScanTick = gameTime;
        }

        // Example: a scan at tick 100 sets nextScanTick to 110, so ticks 101–109 return here and
        // tick 110 scans again.
        if (gameTime < blockEntity.nextScanTick) {
            return;
        }

        blockEntity.performScan(serverLevel);
        blockEntity.nextScanTick = gameTime + SCAN_INTERVAL_TICKS;
    }

    public void cycleRange(Player player) {
        int currentIndex = 0;
        for (int index = 0; index < RANGE_OPTIONS.length; index++) {
            if (RANGE_OPTIONS[index] == this.range) {
                currentIndex = index;
                break;
            }
        }

        // A range not in RANGE_OPTIONS, such as 100 from setRange, leaves currentIndex at 0 and
        // steps to 128; from 1024 the index wraps, (5 + 1) % 6 = 0, back to 64.
        this.range = RANGE_OPTIONS[(currentIndex + 1) % RANGE_OPTIONS.length];
        this.m_6596_();
        this.notifyUpdate();
        player.m_5661_(Component.m_237110_("message.iguidance.search_rader.range", this.getRange()), true);
    }

    public int getRange() {
        return this.range;
    }

    /**
     * True whenever an id is set, even when getTrackedTarget is null because the target is
     * currently unseen.
     */
    public boolean isTracking() {
        return this.trackedTargetId != null;
    }

    public List<SearchRadarTrackedTarget> getCachedTargets() {
        return this.cachedTargets;
    }

    public SearchRadarTrackedTarget getTrackedTarget() {
        return this.trackedTarget;
    }

    public UUID getTrackedTargetId() {
        return this.trackedTargetId;
    }

    /**
     * Only stores the id; trackedTarget and the cache are refreshed on the next scan, up to ten
     * ticks later.
     */
    public void setTrackedTargetId(UUID trackedTargetId) {
        this.trackedTargetId = trackedTargetId;
        this.m_6596_();
        this.notifyUpdate();
    }

    public void setRange(int range) {
        // Clamped to 64–1024 without snapping, so 2000 becomes 1024 and 100 stays 100.
        this.range = Math.max(64, Math.min(1024, range));
        this.m_6596_();
        this.notifyUpdate();
    }

    public void clearTrackedTarget() {
        this.trackedTargetId = null;
        this.trackedTarget = null;
        this.m_6596_();
        this.notifyUpdate();
    }

    /**
     * Builds the visible list, warns receivers from the full list, then narrows the cache to the
     * tracked target when one is selected.
     */
    private void performScan(ServerLevel level) {
        Vec3 radarPosition = this.getGlobalRadarPosition();
        List<RadarTargetSnapshot> targetSnapshots = RadarScanner.scanAllTargets(level, radarPosition, this.getRange());
        List<SearchRadarTrackedTarget> visibleTargets = new ArrayList<>();

        for (RadarTargetSnapshot snapshot : targetSnapshots) {
            Vec3 toTarget = snapshot.center().m_82546_(radarPosition);
            double horizontalDistance = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
            // Horizontal distance is floored at 1.0E-6, so a target straight above or below yields
            // ±90°; a target 100 blocks out and 200 up gives atan2(200, 100) ≈ 63.4°, which falls
            // outside the 60° window.
            double elevationDegrees = Math.toDegrees(Math.atan2(toTarget.f_82480_, Math.max(1.0E-6D, horizontalDistance)));
            if (Math.abs(elevationDegrees) > SEARCH_VERTICAL_HALF_ANGLE_DEGREES) {
                continue;
            }
            // Any cloud reported between radar and target hides the ship entirely for this scan.
            if (ChaffCloudEntity.findBestJammingCloud(level, radarPosition, snapshot.center()) != null) {
                continue;
            }

            visibleTargets.add(new SearchRadarTrackedTarget(
                    snapshot.uuid(),
                    snapshot.name(),
                    snapshot.center(),
                    snapshot.center().m_82554_(radarPosition)
            ));
        }

        // Chaff clouds in range are themselves listed as "CHAFF" contacts under the same elevation
        // limit, with no jamming check.
        for (ChaffCloudEntity chaffCloud : ChaffCloudEntity.getCloudsAround(level, radarPosition, this.getRange())) {
            Vec3 toChaff = chaffCloud.m_20182_().m_82546_(radarPosition);
            double horizontalDistance = Math.sqrt(toChaff.f_82479_ * toChaff.f_82479_ + toChaff.f_82481_ * toChaff.f_82481_);
            double elevationDegrees = Math.toDegrees(Math.atan2(toChaff.f_82480_, Math.max(1.0E-6D, horizontalDistance)));
            if (Math.abs(elevationDegrees) > SEARCH_VERTICAL_HALF_ANGLE_DEGREES) {
                continue;
            }

            visibleTargets.add(new SearchRadarTrackedTarget(
                    chaffCloud.m_20148_(),
                    "CHAFF",
                    chaffCloud.m_20182_(),
                    chaffCloud.m_20182_().m_82554_(radarPosition)
            ));
        }

        visibleTargets.sort(Comparator.comparingDouble(SearchRadarTrackedTarget::distance));
        List<SearchRadarTrackedTarget> allVisibleTargets = List.copyOf(visibleTargets);
        // Called before the cache is narrowed; broadcastThreats applies its own tracking filter.
        this.broadcastThreats(level, radarPosition, allVisibleTargets);
        if (this.trackedTargetId != null) {
            this.trackedTarget = allVisibleTargets.stream()
                    .filter(target -> target.id().equals(this.trackedTargetId))
                    .findFirst()
                    .orElse(null);
            // A lost tracked target empties the cache but keeps trackedTargetId, so the target is
            // picked up again when next seen.
            this.cachedTargets = this.trackedTarget == null ? List.of() : List.of(this.trackedTarget);
        } else {
            this.trackedTarget = null;
            this.cachedTargets = allVisibleTargets;
        }
        // Pushes the new cache to clients on every scan, even when nothing changed.
        this.notifyUpdate();
    }

    /**
     * Looks up each receiver's managing-ship target UUID in the visible list; receivers not on a
     * ship, on unseen ships or, while tracking, on ships other than the tracked one get nothing.
     */
    private void broadcastThreats(ServerLevel level, Vec3 radarPosition, List<SearchRadarTrackedTarget> allVisibleTargets) {
        RadarEmissionType emissionType = this.trackedTargetId == null ? RadarEmissionType.SEARCH : RadarEmissionType.TRACK;
        for (RadarWarningReceiverBlockEntity receiver : RadarWarningReceiverRegistry.snapshot(level)) {
            PhysicsShipSnapshot receiverShip = ShipPhysicsCompat.getManagingShip(receiver);
            UUID targetId = ShipPhysicsCompat.getShipTargetUuid(receiverShip);
            if (targetId == null) {
                continue;
            }

            SearchRadarTrackedTarget matchingTarget = allVisibleTargets.stream()
                    .filter(target -> target.id().equals(targetId))
                    .findFirst()
                    .orElse(null);
            if (matchingTarget == null) {
                continue;
            }
            if (this.trackedTargetId != null && !this.trackedTargetId.equals(matchingTarget.id())) {
                continue;
            }

            // Each threat carries the stable emitter id, band C, the ship's distance, the radar's
            // resolved position and the current game time.
            receiver.receiveThreat(new RadarThreat(
                    this.getEmitterId(),
                    RadarBand.C,
                    emissionType,
                    matchingTarget.distance(),
                    radarPosition,
                    level.m_46467_()
            ));
        }
    }

    /**
     * Position resolved by ShipPhysicsCompat, used both as the scan centre and as every threat's
     * source position.
     */
    public Vec3 getGlobalRadarPosition() {
        return ShipPhysicsCompat.getBlockEntityWorldPos(this);
    }

    /**
     * Name-based UUID built from the block position's packed value, so the same block gives the
     * same emitter id across scans and reloads.
     */
    private UUID getEmitterId() {
        return UUID.nameUUIDFromBytes(("search_radar:" + this.f_58858_.m_123344_())
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a block update to clients and neighbours with the state unchanged. It does nothing
     * while the level field is null.
     */
    private void notifyUpdate() {
        if (this.f_58857_ != null) {
            BlockState state = this.m_58900_();
            this.f_58857_.m_7260_(this.f_58858_, state, state, Block.f_152402_);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing range falls back to 64, and a stored one is clamped the same way setRange
        // clamps.
        this.range = tag.m_128441_(RANGE_TAG) ? Math.max(64, Math.min(1024, tag.m_128451_(RANGE_TAG))) : 64;
        this.trackedTargetId = tag.m_128403_(TRACKED_TARGET_ID_TAG) ? tag.m_128342_(TRACKED_TARGET_ID_TAG) : null;

        // Rebuilds the cache in saved order, which is nearest first when the list came from a
        // scan.
        ListTag tagList = tag.m_128437_(TARGETS_TAG, Tag.f_178203_);
        List<SearchRadarTrackedTarget> targets = new ArrayList<>(tagList.size());
        for (int index = 0; index < tagList.size(); index++) {
            targets.add(SearchRadarTrackedTarget.fromTag(tagList.m_128728_(index)));
        }
        this.cachedTargets = List.copyOf(targets);
        // Re-derives the tracked target from the loaded cache; on clients this is where
        // getTrackedTarget gets its value.
        this.trackedTarget = this.trackedTargetId == null
                ? null
                : this.cachedTargets.stream()
                .filter(target -> target.id().equals(this.trackedTargetId))
                .findFirst()
                .orElse(null);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The cache is written too, so the update tag carries the current contacts to clients.
        tag.m_128405_(RANGE_TAG, this.range);
        if (this.trackedTargetId != null) {
            tag.m_128362_(TRACKED_TARGET_ID_TAG, this.trackedTargetId);
        }

        ListTag tagList = new ListTag();
        for (SearchRadarTrackedTarget target : this.cachedTargets) {
            tagList.add(target.toTag());
        }
        tag.m_128365_(TARGETS_TAG, tagList);
    }

    @Override
    public CompoundTag m_5995_() {
        // Returns this entity's saved data as the update tag, so clients read it through the load
        // method above.
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Packet built from the update tag; it is sent when notifyUpdate issues a block update.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return this.getUpdatePacket();
    }
}
