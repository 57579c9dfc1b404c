/*
 * Drives a radar warning receiver display on the server. Threats pushed in through receiveThreat
 * are kept per emitter for a short time. Each refresh turns the threats still held into a lamp bit
 * mask plus the emission type of the highest-priority sound-enabled threat. serverTick,
 * receiveThreat and setAlertConfig all call tickThreatDisplay, which picks the primary threats,
 * projects each threat into the receiver's own frame to choose up/down and bearing lamps, and
 * flashes secondary cues on a shared tick phase. The lamp mask, alert masks and primary emission
 * are written to NBT and go into the update packet, while activeThreats is never written.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.level.block.RadarWarningReceiverBlock;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarWarningReceiverRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class RadarWarningReceiverBlockEntity extends BlockEntity {
    private static final String LAMP_MASK_TAG = "LampMask";
    private static final String PRIMARY_EMISSION_TAG = "PrimaryEmission";
    private static final String LIGHT_ALERT_MASK_TAG = "LightAlertMask";
    private static final String SOUND_ALERT_MASK_TAG = "SoundAlertMask";

    /**
     * A threat expires once more than 30 ticks have passed since its receivedGameTime, so one
     * received at tick 100 still shows at tick 130 and is dropped at 131 unless the emitter
     * reports again.
     */
    private static final int THREAT_TTL_TICKS = 30;
    /**
     * Flashing lamps are lit while gameTime / 3 is even: ticks 0 to 2 on, 3 to 5 off, 6 to 8 on,
     * and so on.
     */
    private static final int WARN_FLASH_INTERVAL = 3;
    /**
     * Elevations within plus or minus 3 degrees light both UP and DOWN.
     */
    private static final double BOTH_LEVEL_ELEVATION_DEGREES = 3.0D;
    /**
     * Parallel to AZIMUTH_HALF_WIDTHS and to the index taken by leftLamp/rightLamp; step i lights
     * when the absolute bearing is within its half width, giving overlapping bands of 0–22, 18–42,
     * 26–74, 66–114 and 90–150 degrees, so one bearing can light two neighbouring lamps.
     */
    private static final double[] AZIMUTH_STEPS = {10.0D, 30.0D, 50.0D, 90.0D, 120.0D};
    private static final double[] AZIMUTH_HALF_WIDTHS = {12.0D, 12.0D, 24.0D, 24.0D, 30.0D};

    /**
     * Bits follow RadarWarningReceiverLamp.bitIndex; isLampLit, saving and the update packet all
     * read this value.
     */
    private int lampMask;
    /**
     * Keyed by emitter id, so a newer report from the same emitter replaces the older one instead
     * of adding a duplicate.
     */
    private final Map<UUID, RadarThreat> activeThreats = new HashMap<>();
    /**
     * Taken from the primary sound threat, not the light one; null when no sound-enabled threat is
     * active.
     */
    private RadarEmissionType primaryEmissionType;
    /**
     * Both alert masks start with every type enabled and are trimmed to FULL_MASK bits wherever
     * they are set.
     */
    private int enabledLightAlertMask = RadarWarningReceiverAlertType.FULL_MASK;
    private int enabledSoundAlertMask = RadarWarningReceiverAlertType.FULL_MASK;

    public RadarWarningReceiverBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RADAR_WARNING_RECEIVER.get(), pos, blockState);
    }

    /**
     * Does nothing outside a ServerLevel; registration is repeated every tick before the display
     * refresh.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RadarWarningReceiverBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        RadarWarningReceiverRegistry.register(blockEntity);
        blockEntity.tickThreatDisplay(serverLevel);
    }

    public int getEnabledLightAlertMask() {
        return enabledLightAlertMask;
    }

    public int getEnabledSoundAlertMask() {
        return enabledSoundAlertMask;
    }

    /**
     * Pass a lamp's bitIndex; WARN_LEFT and WARN_RIGHT both read bit 3.
     */
    public boolean isLampLit(int bitIndex) {
        return (lampMask & (1 << bitIndex)) != 0;
    }

    /**
     * Returns early when the trimmed masks equal the current ones; otherwise the lamps are
     * recomputed at once, so newly disabled alert types go dark without waiting for the next tick.
     */
    public void setAlertConfig(int lightAlertMask, int soundAlertMask) {
        int nextLightMask = normalizeAlertMask(lightAlertMask);
        int nextSoundMask = normalizeAlertMask(soundAlertMask);
        if (enabledLightAlertMask == nextLightMask && enabledSoundAlertMask == nextSoundMask) {
            return;
        }

        enabledLightAlertMask = nextLightMask;
        enabledSoundAlertMask = nextSoundMask;
        m_6596_();
        if (f_58857_ instanceof ServerLevel serverLevel) {
            tickThreatDisplay(serverLevel);
        }
        // Sent even when the lamp state did not change, because the alert masks themselves are
        // part of the synced data.
        notifyUpdate();
    }

    /**
     * Recomputes right away so a new threat shows on the tick it arrives rather than at the next
     * serverTick.
     */
    public void receiveThreat(RadarThreat threat) {
        activeThreats.put(threat.emitterId(), threat);
        if (f_58857_ instanceof ServerLevel serverLevel) {
            tickThreatDisplay(serverLevel);
        }
    }

    public Vec3 getGlobalReceiverPosition() {
        return ShipPhysicsCompat.getBlockEntityWorldPos(this);
    }

    public RadarEmissionType getPrimaryEmissionType() {
        return primaryEmissionType;
    }

    private void tickThreatDisplay(ServerLevel level) {
        long now = level.m_46467_();
        // Expiry runs first so stale threats can neither become primary nor light lamps.
        activeThreats.values().removeIf(threat -> now - threat.receivedGameTime() > THREAT_TTL_TICKS);
        if (activeThreats.isEmpty()) {
            applyClientState(0, null);
            return;
        }

        // Light and sound pick their primaries separately, so a threat muted for light can still
        // set the primary emission; with no light-enabled threat the mask stays 0.
        RadarThreat primaryLightThreat = selectPrimaryThreat(this::isLightEnabled);
        RadarThreat primarySoundThreat = selectPrimaryThreat(this::isSoundEnabled);

        int mask = 0;

        if (primaryLightThreat != null) {
            mask |= lampBit(RadarWarningReceiverLamp.OPEN);
            // The band lamp follows only the primary light threat: N for band N, C for every other
            // band.
            mask |= primaryLightThreat.band() == RadarBand.N
                    ? lampBit(RadarWarningReceiverLamp.N)
                    : lampBit(RadarWarningReceiverLamp.C);

            Vec3 receiverPos = getGlobalReceiverPosition();
            Vec3 receiverForward = getDisplayForwardVector();
            // Up/down lamps collect from every light-enabled threat, not just the primary.
            for (RadarThreat threat : activeThreats.values()) {
                if (!isLightEnabled(threat)) {
                    continue;
                }

                DirectionalIndicators indicators = computeIndicators(threat, receiverPos, receiverForward);
                if (indicators.up()) {
                    mask |= lampBit(RadarWarningReceiverLamp.UP);
                }
                if (indicators.down()) {
                    mask |= lampBit(RadarWarningReceiverLamp.DOWN);
                }
                int azimuthMask = indicators.azimuthLampMask();
                // The primary's bearing lamps stay steady while other threats' bearings flash,
                // which sets the primary apart.
                if (Objects.equals(threat.emitterId(), primaryLightThreat.emitterId())) {
                    mask |= azimuthMask;
                } else if ((now / WARN_FLASH_INTERVAL) % 2L == 0L) {
                    mask |= azimuthMask;
                }
            }

            // TRACK holds both warn lamps on, FIRE_CONTROL flashes them in the same phase as
            // secondary bearings, and any other emission type leaves them off.
            if (primaryLightThreat.emissionType() == RadarEmissionType.TRACK) {
                mask |= lampBit(RadarWarningReceiverLamp.WARN_LEFT);
                mask |= lampBit(RadarWarningReceiverLamp.WARN_RIGHT);
            } else if (primaryLightThreat.emissionType() == RadarEmissionType.FIRE_CONTROL
                    && ((now / WARN_FLASH_INTERVAL) % 2L == 0L)) {
                mask |= lampBit(RadarWarningReceiverLamp.WARN_LEFT);
                mask |= lampBit(RadarWarningReceiverLamp.WARN_RIGHT);
            }
        }

        applyClientState(mask, primarySoundThreat == null ? null : primarySoundThreat.emissionType());
    }

    /**
     * A threat replaces the current best only with a strictly higher emission priority, or with
     * the identical emission type and a shorter distance, so equal-priority different types keep
     * whichever the map iteration meets first. Returns null when no threat passes the predicate.
     */
    private RadarThreat selectPrimaryThreat(Predicate<RadarThreat> predicate) {
        RadarThreat best = null;
        for (RadarThreat threat : activeThreats.values()) {
            if (!predicate.test(threat)) {
                continue;
            }
            if (best == null) {
                best = threat;
                continue;
            }

            if (threat.emissionType().priority() > best.emissionType().priority()) {
                best = threat;
                continue;
            }
            if (threat.emissionType() == best.emissionType() && threat.distance() < best.distance()) {
                best = threat;
            }
        }
        return best;
    }

    /**
     * A band/emission pair with no alert type is never shown.
     */
    private boolean isLightEnabled(RadarThreat threat) {
        RadarWarningReceiverAlertType type = RadarWarningReceiverAlertType.from(threat.band(), threat.emissionType());
        return type != null && (enabledLightAlertMask & type.mask()) != 0;
    }

    private boolean isSoundEnabled(RadarThreat threat) {
        RadarWarningReceiverAlertType type = RadarWarningReceiverAlertType.from(threat.band(), threat.emissionType());
        return type != null && (enabledSoundAlertMask & type.mask()) != 0;
    }

    private DirectionalIndicators computeIndicators(RadarThreat threat, Vec3 receiverPos, Vec3 receiverForward) {
        // The offset between receiver and source, projected below onto a frame built from the
        // display's forward direction.
        Vec3 toSource = receiverPos.m_82546_(threat.sourcePosition());
        // An offset at or below 1.0E-6 gives no lamps, so no angle is taken from a near-zero
        // vector.
        if (toSource.m_82556_() <= 1.0E-6D) {
            return DirectionalIndicators.NONE;
        }

        Vec3 forward = receiverForward.m_82541_();
        // When the absolute value of forward.f_82480_ exceeds 0.98, the reference switches from
        // (0,1,0) to (1,0,0), so it never lies nearly along forward and right stays well defined.
        Vec3 upRef = Math.abs(forward.f_82480_) > 0.98D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = forward.m_82537_(upRef).m_82541_();
        Vec3 up = right.m_82537_(forward).m_82541_();

        double sourceForward = toSource.m_82526_(forward);
        double sourceRight = toSource.m_82526_(right);
        double sourceUp = toSource.m_82526_(up);

        // The horizontal extent is floored at 1.0E-6 inside atan2, so an offset purely along the
        // up axis gives plus or minus 90 degrees.
        double horizontalDistance = Math.sqrt(sourceForward * sourceForward + sourceRight * sourceRight);
        double elevation = Math.toDegrees(Math.atan2(sourceUp, Math.max(1.0E-6D, horizontalDistance)));

        // Negative elevation lights UP and positive lights DOWN: for example, -10 degrees gives UP
        // only, while 2 degrees gives both.
        boolean upLamp = elevation < -BOTH_LEVEL_ELEVATION_DEGREES;
        boolean downLamp = elevation > BOTH_LEVEL_ELEVATION_DEGREES;
        if (Math.abs(elevation) <= BOTH_LEVEL_ELEVATION_DEGREES) {
            upLamp = true;
            downLamp = true;
        }

        // The bearing runs from -180 to 180 degrees with 0 along forward; its sign picks the left
        // or right lamp column.
        double azimuth = Math.toDegrees(Math.atan2(-sourceRight, sourceForward));
        int azimuthMask = computeAzimuthLampMask(azimuth);

        return new DirectionalIndicators(upLamp, downLamp, azimuthMask);
    }

    /**
     * Example: 40 degrees matches steps 30 and 50 and lights L3 and L5; -100 degrees is in the
     * rear half and matches steps 90 and 120, lighting R9 and R12; 0 degrees lights L1 and R1.
     */
    private int computeAzimuthLampMask(double azimuthDegrees) {
        int mask = 0;
        double absolute = Math.abs(azimuthDegrees);

        // A bearing near zero lights both inner lamps because its side is ambiguous.
        if (absolute <= AZIMUTH_HALF_WIDTHS[0]) {
            mask |= lampBit(RadarWarningReceiverLamp.L1);
            mask |= lampBit(RadarWarningReceiverLamp.R1);
        }

        // A bearing near 180 lights the outermost pair the same way.
        if (Math.abs(180.0D - absolute) <= AZIMUTH_HALF_WIDTHS[0]) {
            mask |= lampBit(RadarWarningReceiverLamp.L12);
            mask |= lampBit(RadarWarningReceiverLamp.R12);
        }

        // Any bearing from 90 to 180 degrees also lights the outermost lamp on its own side.
        if (absolute >= 90.0D && absolute <= 180.0D) {
            mask |= azimuthDegrees <= 0.0D ? lampBit(rightLamp(4)) : lampBit(leftLamp(4));
        }

        for (int i = 0; i < AZIMUTH_STEPS.length; i++) {
            if (Math.abs(absolute - AZIMUTH_STEPS[i]) <= AZIMUTH_HALF_WIDTHS[i]) {
                // Zero counts as right, so an exact 0 adds R1 to the pair already set.
                mask |= azimuthDegrees <= 0.0D ? lampBit(rightLamp(i)) : lampBit(leftLamp(i));
            }
        }

        return mask;
    }

    /**
     * Index matches AZIMUTH_STEPS; any index of 4 or more maps to the outermost lamp.
     */
    private RadarWarningReceiverLamp leftLamp(int index) {
        return switch (index) {
            case 0 -> RadarWarningReceiverLamp.L1;
            case 1 -> RadarWarningReceiverLamp.L3;
            case 2 -> RadarWarningReceiverLamp.L5;
            case 3 -> RadarWarningReceiverLamp.L9;
            default -> RadarWarningReceiverLamp.L12;
        };
    }

    private RadarWarningReceiverLamp rightLamp(int index) {
        return switch (index) {
            case 0 -> RadarWarningReceiverLamp.R1;
            case 1 -> RadarWarningReceiverLamp.R3;
            case 2 -> RadarWarningReceiverLamp.R5;
            case 3 -> RadarWarningReceiverLamp.R9;
            default -> RadarWarningReceiverLamp.R12;
        };
    }

    private Vec3 getDisplayForwardVector() {
        // Blocks without the FACING property fall back to NORTH; ShipPhysicsCompat converts the
        // facing normal at this position into the world direction used as forward.
        Direction facing = m_58900_().m_61138_(RadarWarningReceiverBlock.FACING)
                ? m_58900_().m_61143_(RadarWarningReceiverBlock.FACING)
                : Direction.NORTH;
        return ShipPhysicsCompat.getWorldDirection(f_58857_, f_58858_, Vec3.m_82528_(facing.m_122436_())).m_82541_();
    }

    /**
     * Fits in an int because lamp bit indices run from 0 to 15.
     */
    private static int lampBit(RadarWarningReceiverLamp lamp) {
        return 1 << lamp.bitIndex();
    }

    private void applyClientState(int newLampMask, RadarEmissionType newPrimaryEmissionType) {
        // Skipping unchanged state avoids a dirty mark and a block update on every tick.
        if (lampMask == newLampMask && primaryEmissionType == newPrimaryEmissionType) {
            return;
        }

        lampMask = newLampMask;
        primaryEmissionType = newPrimaryEmissionType;
        m_6596_();
        notifyUpdate();
    }

    private void notifyUpdate() {
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            // The state is passed unchanged as both old and new.
            f_58857_.m_7260_(f_58858_, state, state, Block.f_152394_);
        }
    }

    /**
     * Drops bits outside FULL_MASK so no alert type beyond it can be enabled.
     */
    private static int normalizeAlertMask(int mask) {
        return mask & RadarWarningReceiverAlertType.FULL_MASK;
    }

    /**
     * Missing alert mask tags enable every alert type. A PrimaryEmission ordinal outside
     * RadarEmissionType's range, or no such tag, gives null. Threats are not read, so the receiver
     * starts empty until new reports arrive.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        lampMask = tag.m_128451_(LAMP_MASK_TAG);
        enabledLightAlertMask = tag.m_128441_(LIGHT_ALERT_MASK_TAG)
                ? normalizeAlertMask(tag.m_128451_(LIGHT_ALERT_MASK_TAG))
                : RadarWarningReceiverAlertType.FULL_MASK;
        enabledSoundAlertMask = tag.m_128441_(SOUND_ALERT_MASK_TAG)
                ? normalizeAlertMask(tag.m_128451_(SOUND_ALERT_MASK_TAG))
                : RadarWarningReceiverAlertType.FULL_MASK;
        if (tag.m_128441_(PRIMARY_EMISSION_TAG)) {
            int ordinal = tag.m_128451_(PRIMARY_EMISSION_TAG);
            RadarEmissionType[] values = RadarEmissionType.values();
            primaryEmissionType = ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
        } else {
            primaryEmissionType = null;
        }
    }

    /**
     * The primary emission is stored by ordinal, so reordering RadarEmissionType changes the
     * meaning of saved values; it is omitted when null, which loading reads back as null.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(LAMP_MASK_TAG, lampMask);
        tag.m_128405_(LIGHT_ALERT_MASK_TAG, enabledLightAlertMask);
        tag.m_128405_(SOUND_ALERT_MASK_TAG, enabledSoundAlertMask);
        if (primaryEmissionType != null) {
            tag.m_128405_(PRIMARY_EMISSION_TAG, primaryEmissionType.ordinal());
        }
    }

    public CompoundTag m_5995_() {
        return m_187482_();
    }

    /**
     * Built from this block entity through m_195640_; m_58483_ returns the same packet.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }

    /**
     * The cues for one threat: whether to light UP and DOWN, and which bearing lamp bits to set.
     */
    private record DirectionalIndicators(boolean up, boolean down, int azimuthLampMask) {
        private static final DirectionalIndicators NONE = new DirectionalIndicators(false, false, 0);
    }
}
