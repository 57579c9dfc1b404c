package cc.zenbevia.iguidance.client;

import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler.NEXT_TARGET;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler.PREVIOUS_TARGET;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler.TOGGLE_LOCK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The head displayer's keys step through the radar's contacts and toggle its lock. */
public class HeadDisplayerKeyHandlerTest {
    /**
     * The radar sits at z = 3, away from the ships on z = 0, and the media displayer two blocks
     * east of it.
     */
    public static final BlockPos RADAR = new BlockPos(0, 0, 3), MEDIA = new BlockPos(2, 0, 3);

    /** A search radar, ships "shipX" one block big at (x, 0, 0) (a receiver on the first, if asked), a media displayer bound to the radar, and a worn head displayer bound to both; ticked once. */
    public static ItemStack rig(StandInHost host, boolean receiver, int... shipXs) {
        // Each ship gets id x, name "ship" plus x and a single-block extent at (x, 0, 0), so
        // distance from the radar grows with x.
        for (int x : shipXs) VSGameUtilsKt.addShip(host.server, new Ship(x, "ship" + x, new BlockPos(x, 0, 0), new BlockPos(x, 0, 0)));
        // The receiver goes on the first ship's block, or on (5, 0, 0) when no ships are given;
        // the overlay test removes the block there.
        BlockPos rwr = new BlockPos(shipXs.length > 0 ? shipXs[0] : 5, 0, 0);
        if (receiver) host.place(rwr, new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        host.place(RADAR, new ItemStack(ModItems.SEARCH_RADAR.get()));
        ItemStack media = new ItemStack(ModItems.MEDIA_DISPLAYER.get()), worn = new ItemStack(ModItems.HEAD_DISPLAYER.get());
        // This player flag stays set through the binding clicks and is cleared before useItem, so
        // only the binding uses run with it.
        host.player.m_20260_(true);
        host.player.m_21008_(InteractionHand.MAIN_HAND, media);
        host.rightClick(RADAR);
        // The same stack that was bound to the radar is placed, so the placed media displayer
        // carries that binding.
        host.place(MEDIA, media);
        host.player.m_21008_(InteractionHand.MAIN_HAND, worn);
        host.rightClick(MEDIA);
        // With a receiver, the worn item is bound to it as well as to the media displayer.
        if (receiver) host.rightClick(rwr);
        host.player.m_20260_(false);
        host.useItem();
        host.tick(1);
        // Clearing the messages leaves only those caused by the test's own key presses.
        host.player.messages.clear();
        return worn;
    }

    public static void press(StandInHost host, KeyMapping key) {
        key.click();
        host.tick(1);
    }

    private static List<String> messages(StandInHost host) {
        return host.player.messages.stream().map(Component::getString).toList();
    }

    @Test
    void keysSelectNearestFirstThenLockAndUnlockTheSelection() {
        StandInHost host = new StandInHost();
        // Ships at x = 20 and 10 are given out of order; the first NEXT still selects ship10, the
        // nearer one.
        rig(host, false, 20, 10);
        press(host, NEXT_TARGET);
        press(host, NEXT_TARGET);
        press(host, TOGGLE_LOCK);
        SearchRadarBlockEntity radar = (SearchRadarBlockEntity) host.server.m_7702_(RADAR);
        host.tick(10);
        assertEquals("ship20", radar.getTrackedTarget().name());
        press(host, TOGGLE_LOCK);
        assertFalse(radar.isTracking());
        assertEquals(List.of("Selected target: ship10", "Selected target: ship20", "Locked target: ship20", "Target unlocked"), messages(host));
    }

    @Test
    void cyclingStartsAtTheNearestAndWrapsAtBothEnds() {
        StandInHost host = new StandInHost();
        // Sorted by distance the ships are 10, 20, 30: PREVIOUS with no selection starts at
        // ship10, the second PREVIOUS wraps to ship30 and NEXT wraps back to ship10.
        rig(host, false, 30, 10, 20);
        press(host, PREVIOUS_TARGET);
        press(host, PREVIOUS_TARGET);
        press(host, NEXT_TARGET);
        assertEquals(List.of("Selected target: ship10", "Selected target: ship30", "Selected target: ship10"), messages(host));
    }

    @Test
    void toggleUnlocksTheTrackedTargetMatchedByNameEvenWithAStaleSelection() {
        StandInHost host = new StandInHost();
        rig(host, false, 10, 20);
        press(host, NEXT_TARGET);
        SearchRadarBlockEntity radar = (SearchRadarBlockEntity) host.server.m_7702_(RADAR);
        // Locks the second cached target through the packet directly, so the key handler's own
        // selection (ship10) no longer matches what the radar tracks.
        SearchRadarSelectionPacket.send(RADAR, radar.getCachedTargets().get(1).id(), false);
        host.tick(10);
        press(host, TOGGLE_LOCK);
        assertFalse(radar.isTracking());
        // Message 0 is the earlier "Selected target: ship10"; the toggle still unlocks, matching
        // the tracked target by name.
        assertEquals("Target unlocked", messages(host).get(1));
    }
}
