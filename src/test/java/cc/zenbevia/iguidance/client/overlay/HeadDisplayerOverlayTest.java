/*
 * Renders the worn head displayer's HUD over the scene HeadDisplayerKeyHandlerTest.rig builds and
 * checks the frame's drawn texts and pixel colours. The first test gives one contact a lock and
 * another a selection, then counts colour pixels in the left panel and probes lamp pixels; the
 * second strips the bindings and then the worn item to reach the fallback texts.
 */
package cc.zenbevia.iguidance.client.overlay;

import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler.NEXT_TARGET;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandler.TOGGLE_LOCK;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest.press;
import static cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest.rig;
import static cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverLamp.LampColor.PALE_YELLOW;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import cc.zenbevia.iguidance.client.HeadDisplayerKeyHandlerTest;
import cc.zenbevia.iguidance.item.HeadDisplayerBindingData;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The worn head displayer's HUD shows the bound radar picture and the bound receiver's lamps. */
class HeadDisplayerOverlayTest {

    /** Pixels of one colour in the left (radar) panel. */
    private static long count(BufferedImage image, int color) {
        // Index i covers an 80 by 270 rectangle from the top-left corner, read row by row: i = 161
        // checks pixel (1, 2).
        return java.util.stream.IntStream.range(0, 80 * 270).filter(i -> image.getRGB(i % 80, i / 80) == color).count();
    }

    @Test
    void hudShowsContactsInTheirColoursRangeModeAndTheReceiverLamps() throws Exception {
        StandInHost host = new StandInHost();
        rig(host, true, 10, 20, 30);
        // ship10 is selected and locked, then ship20 is selected, leaving ship30 plain, so three
        // contacts in three states each cover nine pixels of one colour.
        press(host, NEXT_TARGET);
        press(host, TOGGLE_LOCK);
        press(host, NEXT_TARGET);
        GuiGraphics frame = host.renderHud();
        frame.writePng(Path.of("target/screens/hud.png"));
        // R:64 matches the search radar's default range of 64, and TRACK follows from the lock.
        assertEquals(List.of("R:64", "TRACK"), frame.texts);
        assertEquals(List.of(9L, 9L, 9L), List.of(count(frame.image, 0xFFFF4040), count(frame.image, 0xFFFFA24A), count(frame.image, 0xFFFFFFFF)));
        assertEquals(PALE_YELLOW.argb(), frame.image.getRGB(436, 117));
        assertEquals(PALE_YELLOW.argb(), frame.image.getRGB(448, 157));
        assertNotEquals(PALE_YELLOW.argb(), frame.image.getRGB(423, 157));
    }

    @Test
    void panelsSayUnboundWithoutABindingAndOfflineWhenTheBoundBlockIsGone() {
        StandInHost host = new StandInHost();
        ItemStack worn = rig(host, true);
        HeadDisplayerBindingData.setBoundMediaDisplayer(worn, null);
        // The receiver was placed at (5, 0, 0) because rig got no ships; replacing that block
        // leaves its binding pointing at nothing, hence OFFLINE.
        host.server.m_7731_(new BlockPos(5, 0, 0), Blocks.f_50016_.m_49966_(), 3);
        assertEquals(List.of("UNBOUND", "OFFLINE"), host.renderHud().texts);
        // With nothing in the head slot the HUD draws no text at all.
        host.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        assertEquals(List.of(), host.renderHud().texts);
    }
}
