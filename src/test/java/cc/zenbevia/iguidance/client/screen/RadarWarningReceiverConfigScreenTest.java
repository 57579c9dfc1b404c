/*
 * Opens the receiver's config screen by placing the block and using it, clicks buttons by their
 * drawn labels through SearchRadarConfigScreenTest.click, and reads the block entity's light and
 * sound masks. Each alert type has one toggle in each of two groups, so the label index picks the
 * group: index 0 changes the light mask and index 1 the sound mask. Six alert types give six bits
 * per mask.
 */
package cc.zenbevia.iguidance.client.screen;

import static cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreenTest.click;
import static cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreenTest.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The receiver's config screen toggles light and sound alerts per type, saves by packet, cancel discards. */
class RadarWarningReceiverConfigScreenTest {
    static final BlockPos POS = new BlockPos(0, 0, 2);
    final StandInHost h = new StandInHost();

    RadarWarningReceiverBlockEntity open() {
        h.place(POS, new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        h.rightClick(POS);
        return (RadarWarningReceiverBlockEntity) h.server.m_7702_(POS);
    }

    /**
     * Counting label copies tells whether a toggle appears in both groups or in only one.
     */
    static long count(GuiGraphics frame, String text) { return frame.texts.stream().filter(text::equals).count(); }

    @Test
    void togglesAreSavedAndShownAgain() throws IOException {
        RadarWarningReceiverBlockEntity receiver = open();
        GuiGraphics f = frame(h, "rwr_config");
        assertTrue(f.texts.containsAll(List.of("Radar Warning Receiver", "Lights", "Sounds", "Save", "Cancel")));
        // Two copies mean the toggle is ON for both lights and sounds before any click.
        assertEquals(2, count(f, "C-band fire control ON"));
        click(h, "N-band search ON", 0);
        click(h, "C-band track ON", 1);
        click(h, "Save", 0);
        // N-band search clears bit 0 of the light mask (0b111111 to 0b111110); C-band track clears
        // bit 4 of the sound mask (0b101111).
        assertEquals(0b111110, receiver.getEnabledLightAlertMask());
        assertEquals(0b101111, receiver.getEnabledSoundAlertMask());
        h.rightClick(POS);
        f = frame(h, "rwr_config_saved");
        // Reopening shows the saved state: 12 toggles, 2 turned OFF, 10 still ON.
        assertEquals(List.of(1L, 1L, 10L), List.of(count(f, "N-band search OFF"), count(f, "C-band track OFF"), f.texts.stream().filter(t -> t.endsWith(" ON")).count()));
    }

    @Test
    void togglingTwiceRestoresAndCancelDiscards() {
        RadarWarningReceiverBlockEntity receiver = open();
        click(h, "N-band track ON", 0);
        click(h, "N-band track OFF", 0);
        // Two clicks on the same light toggle end on ON, so both copies read ON again.
        assertEquals(2, count(h.renderScreen(), "N-band track ON"));
        click(h, "C-band search ON", 1);
        click(h, "Cancel", 0);
        // Cancel closes the screen without sending anything.
        assertNull(Minecraft.m_91087_().f_91080_);
        // 63 is 0b111111, meaning both masks keep every alert type enabled.
        assertEquals(List.of(63, 63), List.of(receiver.getEnabledLightAlertMask(), receiver.getEnabledSoundAlertMask()));
    }
}
