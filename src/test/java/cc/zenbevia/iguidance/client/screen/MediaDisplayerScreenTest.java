package cc.zenbevia.iguidance.client.screen;

import static cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreenTest.click;
import static cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreenTest.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** A media displayer bound to a search radar through its item shows the radar picture; clicks lock and unlock. */
class MediaDisplayerScreenTest {
    static final BlockPos RADAR = new BlockPos(0, 0, 0);
    static final BlockPos DISPLAY = new BlockPos(2, 0, 0);
    final StandInHost h = new StandInHost();

    // A 2x2x2 ship centred dx east and dz south of the radar's centre. With range 128 on the 480x270 screen the
    // picture's centre is (240, 145) and its radius 90 px, so 64 blocks plot 45 px away.
    void ship(long id, String slug, double dx, double dz) {
        Ship ship = new Ship(id, slug, new BlockPos(1000 * (int) id, 0, 0), new BlockPos(1000 * (int) id + 1, 1, 1));
        ship.setShipToWorld(new Matrix4d().translation(dx - 0.5 - 1000 * id, -0.5, dz - 0.5));
        VSGameUtilsKt.addShip(h.server, ship);
    }

    // Binds a media displayer item to the radar (sneak-use), places it, scans at range 128 and opens its screen.
    SearchRadarBlockEntity openDisplay() {
        h.place(RADAR, new ItemStack(ModItems.SEARCH_RADAR.get()));
        SearchRadarRangePacket.send(RADAR, 128);
        ItemStack item = new ItemStack(ModItems.MEDIA_DISPLAYER.get());
        h.player.m_21008_(InteractionHand.MAIN_HAND, item);
        h.player.m_20260_(true);
        h.rightClick(RADAR);
        h.player.m_20260_(false);
        h.place(DISPLAY, item);
        h.tick(1);
        h.rightClick(DISPLAY);
        return (SearchRadarBlockEntity) h.server.m_7702_(RADAR);
    }

    @Test
    void drawsRadarPictureAndLocksClickedContact() throws IOException {
        ship(1, "east", 64, 0);
        ship(2, "south", 0, 64);
        SearchRadarBlockEntity radar = openDisplay();
        GuiGraphics f = frame(h, "media_displayer");
        assertTrue(f.texts.containsAll(List.of("Media Displayer", "Radar: 0, 0, 0", "Range: 128", "Mode: C SEARCH", "Targets: 2")));
        assertEquals(List.of(-1, -1), List.of(f.image.getRGB(285, 145), f.image.getRGB(240, 190)));
        h.click(285, 145);
        h.tick(10);
        f = frame(h, "media_displayer_tracking");
        assertTrue(f.texts.containsAll(List.of("Mode: C TRACK", "Target: east", "Cancel Track")));
        assertEquals(0xFFFF4040, f.image.getRGB(285, 145));
        click(h, "Cancel Track", 0);
        assertFalse(radar.isTracking());
    }

    @Test
    void clickPicksTheNearestContactWithinSixPixels() {
        ship(1, "a", 64, 0);
        ship(2, "b", 72, 0);
        SearchRadarBlockEntity radar = openDisplay();
        h.click(279, 145);
        assertFalse(radar.isTracking());
        h.click(287, 145);
        h.tick(10);
        assertEquals("a", radar.getTrackedTarget().name());
        h.click(285, 145);
        assertFalse(radar.isTracking());
    }
}
