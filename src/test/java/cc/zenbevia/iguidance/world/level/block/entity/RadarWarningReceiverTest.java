/*
 * Checks the radar warning receiver through a StandInHost: radar shoots warn receivers inside
 * their volume, missiles warn receivers on their target ship, a config packet sets alert masks,
 * threats lapse after thirty ticks, and threats fed straight in pick a primary and flash the rest.
 * The lit and lamps helpers turn lamp states into 16-bit masks, so a whole lamp set is compared in
 * one assertion.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import static cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverLamp.*;
import static cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType.*;
import static org.junit.jupiter.api.Assertions.*;

import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.network.packet.RadarWarningReceiverConfigPacket;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import java.util.UUID;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The radar warning receiver on the server: threats from radar shoots and missiles, lamps, primary emission, alert config. */
class RadarWarningReceiverTest {
    /**
     * This is ten blocks north of the north-facing radar shoot at the origin, so it lies inside
     * that shoot's volume.
     */
    static final BlockPos AHEAD = new BlockPos(0, 0, -10);

    // Placed by the player at yaw 0, so it faces north.
    static RadarWarningReceiverBlockEntity place(StandInHost host, Level level, BlockPos pos) {
        host.place(pos, new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        // Placement goes through the host either way; level only picks which copy is read back.
        return (RadarWarningReceiverBlockEntity) level.m_7702_(pos);
    }

    static int lit(RadarWarningReceiverBlockEntity receiver) {
        int mask = 0;
        for (int bit = 0; bit < 16; bit++) mask |= receiver.isLampLit(bit) ? 1 << bit : 0;
        return mask;
    }

    static int lamps(RadarWarningReceiverLamp... lamps) {
        int mask = 0;
        for (RadarWarningReceiverLamp lamp : lamps) mask |= 1 << lamp.bitIndex();
        return mask;
    }

    @Test
    void radarShootWarnsReceiversInItsVolumeAndMissilesWarnReceiversOnTheirTargetShip() {
        StandInHost host = new StandInHost();
        RadarWarningReceiverBlockEntity ahead = place(host, host.server, AHEAD);
        RadarWarningReceiverBlockEntity behind = place(host, host.server, new BlockPos(0, 0, 10));
        // Ship 1 is centred 60 blocks south, behind the radar; onShip sits on its yard block, so
        // it rides that ship.
        RadarShootTest.ship(host, 1, 0.5, 0.5, 60.5);
        RadarWarningReceiverBlockEntity onShip = place(host, host.server, new BlockPos(1000, 0, 0));
        RadarShootTest.placeRadar(host);
        host.tick(1);
        assertEquals(SEARCH, ahead.getPrimaryEmissionType());
        assertTrue(ahead.isLampLit(N.bitIndex()));
        assertNull(behind.getPrimaryEmissionType());
        assertNull(onShip.getPrimaryEmissionType());

        UUID shipId = ShipPhysicsCompat.getShipTargetUuid(ShipPhysicsCompat.getManagingShip(host.server, new BlockPos(1000, 0, 0)));
        // The missile starts 30 blocks south, heading for ship 1; the receiver on that ship is
        // warned, while behind, which is off the ship, stays clear.
        host.server.m_7967_(new MissileEntity(host.server, new Vec3(0.5, 0.5, 30), new Vec3(0, 0, 1), shipId, new Vec3(0.5, 0.5, 60.5)));
        host.tick(1);
        assertEquals(FIRE_CONTROL, onShip.getPrimaryEmissionType());
        assertTrue(onShip.isLampLit(N.bitIndex()));
        assertNull(behind.getPrimaryEmissionType());
    }

    @Test
    void receiverKeepsThreatsThirtyTicksAndSavesItsAlertMasksByPacket() {
        StandInHost host = new StandInHost();
        host.player.m_6034_(0.5, 0, -5);
        place(host, host.server, AHEAD);
        // The client copy is read, so every check here also covers syncing.
        RadarWarningReceiverBlockEntity seen = (RadarWarningReceiverBlockEntity) host.client.m_7702_(AHEAD);
        RadarShootTest.placeRadar(host);
        host.tick(1);
        // The radar lies ahead of someone facing the receiver, slightly below level.
        assertEquals(lamps(OPEN, N, UP, DOWN, L1, R1), lit(seen));
        assertEquals(SEARCH, seen.getPrimaryEmissionType());

        // The new masks are read back on the client copy without a tick, so the packet is handled
        // and synced before sendToServer returns.
        ModNetwork.CHANNEL.sendToServer(new RadarWarningReceiverConfigPacket(AHEAD, 62, 1));
        assertEquals(62, seen.getEnabledLightAlertMask());
        assertEquals(1, seen.getEnabledSoundAlertMask());
        // The new light mask darkens every lamp, yet the threat and its primary type stay.
        assertEquals(0, lit(seen));
        assertEquals(SEARCH, seen.getPrimaryEmissionType());

        host.server.m_7731_(RadarShootTest.POS, Blocks.f_50016_.m_49966_(), 3);
        // The threat from the last scan before removal is still held after 30 ticks and is gone on
        // the 31st.
        host.tick(30);
        assertEquals(SEARCH, seen.getPrimaryEmissionType());
        host.tick(1);
        assertNull(seen.getPrimaryEmissionType());
    }

    static RadarThreat threat(StandInHost host, RadarBand band, RadarEmissionType type, double distance, double dx, double dy, double dz) {
        // Offsets are from the centre of a receiver at the origin; the random id makes each call a
        // separate threat.
        return new RadarThreat(UUID.randomUUID(), band, type, distance, new Vec3(0.5 + dx, 0.5 + dy, 0.5 + dz), host.server.m_46467_());
    }

    @Test
    void strongestThenNearestThreatIsPrimaryAndOthersFlash() {
        StandInHost host = new StandInHost();
        RadarWarningReceiverBlockEntity receiver = place(host, host.server, new BlockPos(0, 0, 0));
        // Fire control straight ahead of someone facing the receiver (south, at level); search up and to the left.
        receiver.receiveThreat(threat(host, RadarBand.C, FIRE_CONTROL, 50, 0, 0, 20));
        receiver.receiveThreat(threat(host, RadarBand.N, SEARCH, 5, 10, 10, 0));
        // Fire control outranks search even though the search is ten times nearer, 5 against 50.
        assertEquals(FIRE_CONTROL, receiver.getPrimaryEmissionType());
        assertEquals(lamps(OPEN, C, UP, DOWN, L1, R1, L9, L12, WARN_LEFT), lit(receiver));
        // L9, L12 and WARN_LEFT come from the search threat; three ticks later they are in its
        // flash-off phase.
        host.tick(3);
        assertEquals(lamps(OPEN, C, UP, DOWN, L1, R1), lit(receiver));

        receiver.receiveThreat(threat(host, RadarBand.N, FIRE_CONTROL, 20, 0, -10, -20));
        // A second fire control at 20 ties on strength and wins on distance, so its N band and its
        // L12 and R12 lamps take over while the other two threats are dark.
        assertEquals(lamps(OPEN, N, UP, DOWN, L12, R12), lit(receiver));

        // Two radar shoots in N-band search aimed at a receiver facing south: the near one
        // (4 east, range 128) is primary over the far one (9 north, range 16).
        StandInHost shoots = new StandInHost();
        // Yaw 180 makes the receiver and the north shoot face south; yaw -90 then aims the east
        // shoot west, at the receiver.
        shoots.player.m_146922_(180);
        RadarWarningReceiverBlockEntity facingSouth = place(shoots, shoots.server, new BlockPos(0, 0, 0));
        shoots.place(new BlockPos(0, 0, -9), new ItemStack(ModItems.RADAR_SHOOT.get()));
        shoots.player.m_146922_(-90);
        shoots.place(new BlockPos(4, 0, 0), new ItemStack(ModItems.RADAR_SHOOT.get()));
        shoots.player.m_20260_(true);
        shoots.rightClick(new BlockPos(4, 0, 0));
        shoots.tick(10);
        int now = lit(facingSouth);
        // As with the three-tick check above, two samples catch the flash in opposite phases:
        // steady lamps survive the AND, and flashing ones show only in the OR.
        shoots.tick(3);
        int later = lit(facingSouth);
        // One of the two is in the flash-off phase: the near shoot's azimuth lamps stay steady.
        assertEquals(lamps(OPEN, N, UP, DOWN, R9, R12), now & later);
        assertEquals(lamps(OPEN, N, UP, DOWN, R9, R12, L1, R1), now | later);
    }
}
