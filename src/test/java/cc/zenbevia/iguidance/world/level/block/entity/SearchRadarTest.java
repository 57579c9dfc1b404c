/*
 * Exercises the search radar through a StandInHost: ships are added as 2x2x2 boxes, the radar is
 * placed at the origin and its client copy is read, ticks drive scans, and SearchRadarRangePacket
 * and SearchRadarSelectionPacket set the range and the lock. Most checks read the cached target
 * list, nearest first, alongside range limits, elevation, chaff, receiver warnings, and save and
 * load.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The search radar: scan, range, lock and warnings, through the stand-in host. */
class SearchRadarTest {
    static final BlockPos POS = new BlockPos(0, 0, 0);
    /**
     * JUnit Jupiter makes a new instance for each test method by default, so each test gets a
     * fresh host.
     */
    final StandInHost h = new StandInHost();

    // A 2x2x2 ship whose world box starts at x, y, z; its yard starts at (1000 * id, 0, 0).
    void ship(long id, String slug, double x, double y, double z) {
        // Yard corners one block apart on each axis give a 2x2x2 box; the yard x of 1000 * id
        // keeps ships with different ids apart.
        Ship ship = new Ship(id, slug, new BlockPos(1000 * (int) id, 0, 0), new BlockPos(1000 * (int) id + 1, 1, 1));
        // Unlike RadarShootTest's helper there is no half-block shift, so x, y, z is where the
        // yard's minimum corner lands.
        ship.setShipToWorld(new Matrix4d().translation(x - 1000 * id, y, z));
        VSGameUtilsKt.addShip(h.server, ship);
    }

    SearchRadarBlockEntity radar() {
        h.place(POS, new ItemStack(ModItems.SEARCH_RADAR.get()));
        return (SearchRadarBlockEntity) h.client.m_7702_(POS);
    }

    static List<String> names(SearchRadarBlockEntity radar) {
        return radar.getCachedTargets().stream().map(SearchRadarTrackedTarget::name).toList();
    }

    @Test
    void scanListsShipsInRangeNearestFirst() {
        ship(1, "far", 40, 0, 0);
        ship(2, "near", -20, 0, 10);
        ship(3, "out", 70, 0, 0);
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        // out, the farthest ship, is dropped; near is listed first even though it was added after
        // far.
        assertEquals(List.of("near", "far"), names(radar));
        ship(4, "late", 0, 0, 30);
        // The next scan comes ten ticks after the first, so late stays unlisted for nine more
        // ticks and is slotted in by distance on the tenth.
        h.tick(9);
        assertEquals(2, radar.getCachedTargets().size());
        h.tick(1);
        assertEquals(List.of("near", "late", "far"), names(radar));
    }

    @Test
    void sneakUseCyclesRangeAndPacketSetsIt() {
        SearchRadarBlockEntity radar = radar();
        h.player.m_20260_(true);
        h.rightClick(POS);
        assertEquals(128, radar.getRange());
        assertEquals("Search range: 128", h.player.messages.get(0).getString());
        SearchRadarRangePacket.send(POS, 700);
        // A packet value inside the limits, such as 700, is kept as sent.
        assertEquals(700, radar.getRange());
    }

    @Test
    void rangeCyclingAndClamping() {
        SearchRadarBlockEntity radar = radar();
        h.player.m_20260_(true);
        SearchRadarRangePacket.send(POS, 5000);
        // 5000 is clamped to 1024; a use at that range wraps to 64, and a packet value of 10 is
        // raised to 64.
        assertEquals(1024, radar.getRange());
        h.rightClick(POS);
        assertEquals(64, radar.getRange());
        SearchRadarRangePacket.send(POS, 300);
        h.rightClick(POS);
        // From 300, a value set by packet, the next use gives 128.
        assertEquals(128, radar.getRange());
        SearchRadarRangePacket.send(POS, 10);
        assertEquals(64, radar.getRange());
    }

    @Test
    void selectionPacketLocksAndUnlocks() {
        ship(1, "a", 20, 0, 0);
        ship(2, "b", 30, 0, 0);
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        UUID b = radar.getCachedTargets().get(1).id();
        // With false the id locks; after the next scan only the locked ship is listed.
        SearchRadarSelectionPacket.send(POS, b, false);
        h.tick(10);
        assertEquals(List.of("b"), names(radar));
        assertEquals("b", radar.getTrackedTarget().name());
        // null with true drops the lock, and the next scan lists both ships again.
        SearchRadarSelectionPacket.send(POS, null, true);
        h.tick(10);
        assertEquals(List.of("a", "b"), names(radar));
        assertNull(radar.getTrackedTargetId());
    }

    @Test
    void lockToggling() {
        ship(1, "a", 20, 0, 0);
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        UUID a = radar.getCachedTargets().get(0).id();
        SearchRadarSelectionPacket.send(POS, a, false);
        // Sending the locked id again unlocks at once, with no tick.
        SearchRadarSelectionPacket.send(POS, a, false);
        assertFalse(radar.isTracking());
        SearchRadarSelectionPacket.send(POS, UUID.randomUUID(), false);
        h.tick(10);
        assertTrue(radar.isTracking());
        // An id that no ship has still sets tracking, and the scan then lists nothing.
        assertEquals(List.of(), names(radar));
    }

    @Test
    void receiversOnSeenShipsGetSearchThenTrack() {
        ship(1, "target", 20, 0, 0);
        // Block (1000, 1, 0) is in ship 1's yard, so the receiver rides the target.
        BlockPos onShip = new BlockPos(1000, 1, 0);
        h.place(onShip, new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        RadarWarningReceiverBlockEntity receiver = (RadarWarningReceiverBlockEntity) h.client.m_7702_(onShip);
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        assertEquals(RadarEmissionType.SEARCH, receiver.getPrimaryEmissionType());
        assertTrue(receiver.isLampLit(RadarWarningReceiverLamp.C.bitIndex()));
        SearchRadarSelectionPacket.send(POS, radar.getCachedTargets().get(0).id(), false);
        h.tick(10);
        // Locking turns the ship's threat from search to track after the next scan.
        assertEquals(RadarEmissionType.TRACK, receiver.getPrimaryEmissionType());
    }

    @Test
    void elevationLimit() {
        ship(1, "high", 29, 60, 0);
        ship(2, "seen", 39, 60, 0);
        ship(3, "low", 29, -62, 0);
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        // high and low sit at mirrored angles above and below level, and both are dropped; seen,
        // ten blocks farther out at the same height, rises less steeply and is kept.
        assertEquals(List.of("seen"), names(radar));
    }

    @Test
    void chaffHidesShipAndShowsAsChaff() {
        ship(1, "hidden", 30, 0, 0);
        ship(2, "clear", -32, 0, 0);
        h.server.m_7967_(new ChaffCloudEntity(h.server, new Vec3(15, 1, 1)));
        SearchRadarBlockEntity radar = radar();
        h.tick(1);
        // The cloud at 15 lies between the radar and hidden, so hidden is left off and a CHAFF
        // entry is listed first, being nearer than clear, which is some 31 blocks west.
        assertEquals(List.of("CHAFF", "clear"), names(radar));
    }

    @Test
    void saveAndLoad() {
        ship(1, "a", 20, 0, 0);
        SearchRadarBlockEntity radar = radar();
        SearchRadarRangePacket.send(POS, 256);
        h.tick(1);
        SearchRadarSelectionPacket.send(POS, radar.getCachedTargets().get(0).id(), false);
        h.tick(10);
        BlockEntity saved = h.server.m_7702_(POS);
        // A fresh entity given the server copy's saved tag must restore the range, the lock and
        // the list.
        SearchRadarBlockEntity loaded = new SearchRadarBlockEntity(POS, saved.m_58900_());
        loaded.m_142466_(saved.m_187482_());
        assertEquals(256, loaded.getRange());
        assertEquals("a", loaded.getTrackedTarget().name());
        assertEquals(List.of("a"), names(loaded));
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Range", 5000);
        // A tag holding only Range replaces all state: the range is clamped to 1024, and the list
        // and the lock are cleared.
        loaded.m_142466_(tag);
        assertEquals(1024, loaded.getRange());
        assertTrue(loaded.getCachedTargets().isEmpty() && !loaded.isTracking());
        loaded.m_142466_(new CompoundTag());
        assertEquals(64, loaded.getRange());
    }
}
