/*
 * Checks the warning sounds a client plays near a radar warning receiver, reading the sound
 * manager's playing list back as name and volume strings after two HUD renders. The rig helper
 * from HeadDisplayerKeyHandlerTest prepares the host. One test follows the radar's own emission
 * from search to track, then to silence once the radar block is replaced. The other feeds threats
 * straight into the receiver at (5, 0, 0): a fire-control threat replaces the search sound, and
 * moving the player away silences it.
 */
package cc.zenbevia.iguidance.client.sound;

import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest.RADAR;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest.press;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest.rig;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Near a receiver bound to the worn head displayer, the client plays its warning sound. */
class RadarWarningReceiverSoundTest {

    /** Two HUD frames (the first plays a new sound, the second sets its volume), then what plays: "sound volume" each. */
    private static List<String> heard(StandInHost host) {
        host.renderHud();
        host.renderHud();
        // substring(10) drops the first ten characters of each sound location's string form, so
        // the asserts compare only the rest, such as rwr_search, followed by one space and the
        // volume.
        return Minecraft.m_91087_().m_91106_().playing.stream().map(s -> s.m_7904_().toString().substring(10) + " " + s.m_7769_()).toList();
    }

    @Test
    void searchThenTrackSoundPlayWhileTheRadarLooksAndStopWhenItIsGone() {
        StandInHost host = new StandInHost();
        rig(host, true, 10);
        assertEquals(List.of("rwr_search 0.55"), heard(host));
        // Locking changes the sound from rwr_search at 0.55 to rwr_track at 0.85. The ten ticks
        // match the wait that MissileTubeTest.lock gives a lock.
        press(host, HeadDisplayerKeyHandler.TOGGLE_LOCK);
        host.tick(10);
        assertEquals(List.of("rwr_track 0.85"), heard(host));
        // Flag 3 replaces the radar block. The test waits 31 ticks before expecting an empty
        // playing list.
        host.server.m_7731_(RADAR, Blocks.f_50016_.m_49966_(), 3);
        host.tick(31);
        assertEquals(List.of(), heard(host));
    }

    @Test
    void typeChangeReplacesTheSoundFireControlBeatsAndDistanceSilences() {
        StandInHost host = new StandInHost();
        rig(host, true);
        RadarWarningReceiverBlockEntity receiver = (RadarWarningReceiverBlockEntity) host.server.m_7702_(new BlockPos(5, 0, 0));
        receiver.receiveThreat(new RadarThreat(UUID.randomUUID(), RadarBand.C, RadarEmissionType.SEARCH, 9, Vec3.f_82478_, 1));
        assertEquals(List.of("rwr_search 0.55"), heard(host));
        // This extra heard call lets the search sound give way to the new one. The asserted
        // volumes then rise from 0.15 after two ticks to 1.0 after three more.
        receiver.receiveThreat(new RadarThreat(UUID.randomUUID(), RadarBand.N, RadarEmissionType.FIRE_CONTROL, 9, Vec3.f_82478_, 1));
        heard(host);
        host.tick(2);
        assertEquals(List.of("rwr_fire_control 0.15"), heard(host));
        host.tick(3);
        assertEquals(List.of("rwr_fire_control 1.0"), heard(host));
        // At x 40 the player is 35 blocks from the receiver, and one render and one tick are
        // enough to stop the sound.
        host.player.m_6034_(40, 0, 0);
        host.renderHud();
        host.tick(1);
        assertEquals(List.of(), heard(host));
    }
}
