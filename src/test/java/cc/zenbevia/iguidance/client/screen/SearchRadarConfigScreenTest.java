package cc.zenbevia.iguidance.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The search radar's config screen sets the range from typed text. */
class SearchRadarConfigScreenTest {
    static final BlockPos POS = new BlockPos(0, 0, 0);
    final StandInHost h = new StandInHost();

    // Paints the open screen and keeps the frame as target/screens/<name>.png.
    static GuiGraphics frame(StandInHost h, String name) throws IOException {
        GuiGraphics frame = h.renderScreen();
        frame.writePng(Path.of("target/screens", name + ".png"));
        return frame;
    }

    // Clicks the n-th drawn string reading `text`, as a player clicks what the screen shows.
    static void click(StandInHost h, String text, int n) {
        // orElseThrow fails the test when the label is missing or drawn fewer than n + 1 times.
        GuiGraphics.Text t = h.renderScreen().drawn.stream().filter(d -> d.text().equals(text)).skip(n).findFirst().orElseThrow();
        h.click(t.x() + 1, t.y() + 1);
    }

    SearchRadarBlockEntity open() {
        h.place(POS, new ItemStack(ModItems.SEARCH_RADAR.get()));
        h.rightClick(POS);
        return (SearchRadarBlockEntity) h.server.m_7702_(POS);
    }

    // Erases the range box, types text and presses Save.
    void save(String text) {
        // Key code 259 is backspace; four presses clear up to four characters, enough for the
        // default "64" or "1024".
        for (int i = 0; i < 4; i++) h.key(259);
        h.type(text);
        click(h, "Save", 0);
    }

    @Test
    void typedRangeIsSaved() throws IOException {
        SearchRadarBlockEntity radar = open();
        GuiGraphics f = frame(h, "search_radar_config");
        assertTrue(f.texts.containsAll(List.of("Search Radar", "Range in blocks (64 to 1024)", "64", "Save", "Cancel")));
        save("300");
        assertEquals(300, radar.getRange());
        // Saving also closes the screen.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void rangeTextIsClampedAndNonNumbersSendTheOldRange() {
        SearchRadarBlockEntity radar = open();
        save("5000");
        // 5000 is clamped to 1024, the upper bound named in the screen's label.
        assertEquals(1024, radar.getRange());
        h.rightClick(POS);
        // The radar moves to 256 while the reopened screen still holds 1024; after "12a" the range
        // is 1024 again, so the screen sent its opening value rather than leaving 256.
        SearchRadarRangePacket.send(POS, 256);
        save("12a");
        assertEquals(1024, radar.getRange());
    }
}
