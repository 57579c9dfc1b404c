/*
 * Drives the radar shoot through a StandInHost: ships are put at world positions, the radar is
 * placed at POS facing north, ticks run, and detection, output and chat replies are checked.
 * RadarScanner's volume test and scan are then checked without a host, and profile and range
 * cycling comes last. The helpers and POS are static so that RadarWarningReceiverTest can reuse
 * them.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import static cc.zenbevia.iguidance.world.level.block.entity.radar.RadarSearchProfile.*;
import static org.junit.jupiter.api.Assertions.*;

import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarRangeProfile;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarScanner;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarSearchProfile;
import java.util.UUID;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The radar shoot on the server: its scan, signal, mode and range; the scan volumes it rests on. */
class RadarShootTest {
    static final BlockPos POS = new BlockPos(0, 0, 0);

    // A 1x1x1 ship whose yard block (1000 * id, 0, 0) is shown with its centre at x, y, z.
    static Ship ship(StandInHost host, long id, double x, double y, double z) {
        // Both yard corners are the same block, so the ship is one block; the yard x of 1000 * id
        // keeps ships with different ids apart.
        Ship ship = new Ship(id, "ship" + id, new BlockPos((int) id * 1000, 0, 0), new BlockPos((int) id * 1000, 0, 0));
        move(ship, x, y, z);
        VSGameUtilsKt.addShip(host.server, ship);
        return ship;
    }

    static void move(Ship ship, double x, double y, double z) {
        // The yard block's centre is (1000 * id + 0.5, 0.5, 0.5), so subtracting it puts that
        // centre on x, y, z: id 1 and x 15.5 give an x translation of -985.
        ship.setShipToWorld(new Matrix4d().translation(x - ship.getId() * 1000 - 0.5, y - 0.5, z - 0.5));
    }

    // Placed by the player at yaw 0 (looking south), so it faces north.
    static RadarShootBlockEntity placeRadar(StandInHost host) {
        host.place(POS, new ItemStack(ModItems.RADAR_SHOOT.get()));
        return (RadarShootBlockEntity) host.server.m_7702_(POS);
    }

    @Test
    void radarShootSignalsWhileItSeesAShipAndUseCyclesModeAndRange() {
        StandInHost host = new StandInHost();
        RadarShootBlockEntity radar = placeRadar(host);
        // The ship's centre is 15.5 east and 40 north, about 42.9 blocks away: it is unseen at the
        // starting range and seen once the range becomes 128.
        Ship ship = ship(host, 1, 15.5, 0, -40);
        host.tick(10);
        assertFalse(radar.isTargetDetected());

        // With this flag true a use changes the range; once it is set false further down, a use
        // changes the mode, as the two replies show.
        host.player.m_20260_(true);
        host.rightClick(POS);
        // No tick runs between the use and these checks, so the rescan, the output and the client
        // copy are already updated when rightClick returns.
        assertEquals("Range: 128, mode N-band search", host.player.messages.get(0).getString());
        BlockState state = host.server.m_8055_(POS);
        assertEquals(15, state.m_60734_().m_6378_(state, host.server, POS, Direction.SOUTH));
        assertTrue(host.server.m_276867_(POS.m_121945_(Direction.EAST)));
        assertTrue(((RadarShootBlockEntity) host.client.m_7702_(POS)).isTargetDetected());

        host.player.m_20260_(false);
        host.rightClick(POS);
        assertEquals("Mode: N-band track, range 128", host.player.messages.get(1).getString());
        // The tick after the mode change rescans; N-band track is narrower, so the ship 15.5
        // blocks to the side is lost and the output drops.
        host.tick(1);
        assertFalse(radar.isTargetDetected());
        assertFalse(host.server.m_276867_(POS.m_121945_(Direction.EAST)));

        move(ship, 0.5, 0, -40);
        // The next scan comes ten ticks after that one, so the ship moved onto the axis stays
        // unseen for nine ticks.
        host.tick(9);
        assertFalse(radar.isTargetDetected());
        host.tick(1);
        assertTrue(radar.isTargetDetected());
    }

    static boolean in(double x, double y, double z, Vec3 forward, RadarSearchProfile profile) {
        return RadarScanner.isPointInsideScan(new Vec3(x, y, z), Vec3.f_82478_, forward, 100, profile);
    }

    @Test
    void scanVolumesFollowTheirProfile() {
        Vec3 north = new Vec3(0, 0, -1);
        // Box profiles: sideways and vertical limits grow with distance ahead, never below 1.5.
        assertTrue(in(22, 0, -50, north, N_SEARCH) && !in(23, 0, -50, north, N_SEARCH));
        assertTrue(in(0, 17, -50, north, N_SEARCH) && !in(0, 18, -50, north, N_SEARCH));
        assertTrue(in(1.4, 0, -3, north, N_FIRE_CONTROL) && !in(1.6, 0, -3, north, N_FIRE_CONTROL));
        assertFalse(in(20, 0, -50, north, N_TRACK));
        // Cones: 45, 25 and 12.5 degrees off forward.
        assertTrue(in(40, 0, -50, north, C_SEARCH) && !in(40, 0, -50, north, C_TRACK));
        // This is about 11.3 degrees for x 10 and 13.5 for x 12, one on each side of 12.5.
        assertTrue(in(10, 0, -50, north, C_FIRE_CONTROL) && !in(12, 0, -50, north, C_FIRE_CONTROL));
        // Behind, beyond range and on the emitter see nothing.
        assertFalse(in(0, 0, 10, north, C_SEARCH) || in(0, 0, -101, north, C_SEARCH) || in(0, 0, 0, north, C_SEARCH));
        // Facing straight up, x is the vertical limit and z the sideways one.
        Vec3 up = new Vec3(0, 1, 0);
        // At 50 ahead, 20 on z is within the 22 sideways limit, but 20 on x exceeds the 17
        // vertical one.
        assertTrue(in(0, 50, 20, up, N_SEARCH) && !in(20, 50, 0, up, N_SEARCH));
    }

    @Test
    void scanFindsTheNearestShipButNotItsOwn() {
        StandInHost host = new StandInHost();
        ship(host, 1, 0, 0, -60);
        ship(host, 2, 0, 0, -30);
        UUID near = ShipPhysicsCompat.getShipTargetUuid(ShipPhysicsCompat.getManagingShip(host.server, new BlockPos(2000, 0, 0)));
        Vec3 north = new Vec3(0, 0, -1);
        assertEquals(near, RadarScanner.scan(host.server, Vec3.f_82478_, north, 100, C_SEARCH, null).targetId());
        // With ship 2 excluded, ship 1 is found at exactly 60, the distance from the emitter to
        // its centre.
        assertEquals(60, RadarScanner.scan(host.server, Vec3.f_82478_, north, 100, C_SEARCH, near).distance(), 1e-9);
        assertFalse(RadarScanner.scan(host.server, Vec3.f_82478_, north, 50, C_SEARCH, near).detected());
        // Far ahead but more than 18 blocks sideways, still inside the cone and the range.
        ship(host, 3, 30, 0, -35);
        // Ship 3 is about 40.6 degrees off forward and 46.1 blocks away, so it is within both the
        // cone and range 50.
        assertEquals(Math.hypot(30, 35), RadarScanner.scan(host.server, Vec3.f_82478_, north, 50, C_SEARCH, near).distance(), 1e-9);
    }

    @Test
    void modesAndRangesCycleAndWrap() {
        assertEquals(N_TRACK, N_SEARCH.next());
        assertEquals(N_SEARCH, C_FIRE_CONTROL.next());
        int index = 0;
        StringBuilder ranges = new StringBuilder();
        for (int i = 0; i < 5; i++, index = RadarRangeProfile.nextIndex(index)) ranges.append(RadarRangeProfile.getRange(index)).append(' ');
        assertEquals("16 128 512 1024 16 ", ranges.toString());
        assertEquals(1024, RadarRangeProfile.getRange(-1));
    }
}
