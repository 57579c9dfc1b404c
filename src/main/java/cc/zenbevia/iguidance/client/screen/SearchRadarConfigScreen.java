/*
 * Shows a small screen for setting the range of the search radar at a given block position. Init
 * creates a text box filled with the initial range and focuses it. Save parses the box and passes
 * the radar position and the range to SearchRadarRangePacket.send, then closes; Cancel closes
 * without sending. Render draws a centred panel, the title and a hint line, then the widgets.
 */
package cc.zenbevia.iguidance.client.screen;

import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class SearchRadarConfigScreen extends Screen {

    private final BlockPos radarPos;
    private final int initialRange;

    /**
     * Created in init, which may run again when the screen is resized, so this field always points
     * at the box currently on screen.
     */
    private EditBox rangeBox;

    public SearchRadarConfigScreen(BlockPos radarPos, int initialRange) {
        super(Component.m_237115_("screen.iguidance.search_rader.title"));
        this.radarPos = radarPos;
        this.initialRange = initialRange;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        this.rangeBox = new EditBox(this.f_96547_, centerX - 60, centerY - 10, 120, 20, Component.m_237115_("screen.iguidance.search_rader.range"));
        // Filling the box with the current range means that pressing Save without editing sends
        // the same value back.
        this.rangeBox.m_94144_(Integer.toString(this.initialRange));
        this.m_142416_(this.rangeBox);
        // Gives the box keyboard focus when the screen opens, so the user can type at once.
        this.m_264313_(this.rangeBox);

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.save"), button -> {
            // If the text is not a valid int, the fallback is the initial range. That covers empty
            // text, letters, or a number past the int range such as 3000000000.
            int range = this.initialRange;
            try {
                range = Integer.parseInt(this.rangeBox.m_94155_());
            } catch (NumberFormatException ignored) {
            }
            SearchRadarRangePacket.send(this.radarPos, range);
            this.m_7379_();
        }).m_252987_(centerX - 60, centerY + 20, 58, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> this.m_7379_())
                .m_252987_(centerX + 2, centerY + 20, 58, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF0B1014);

        // The 180 by 95 panel is centred horizontally and starts 55 above the centre, so it
        // encloses the title at centre - 40, the hint at centre - 24, the box at centre - 10 and
        // the buttons, which end at centre + 40.
        int panelLeft = this.f_96543_ / 2 - 90;
        int panelTop = this.f_96544_ / 2 - 55;
        guiGraphics.m_280509_(panelLeft, panelTop, panelLeft + 180, panelTop + 95, 0xFF141C22);
        guiGraphics.m_280509_(panelLeft, panelTop, panelLeft + 180, panelTop + 1, 0xFF2AC89B);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40, 0xFFFFFF);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("screen.iguidance.search_rader.range_hint"), this.f_96543_ / 2, this.f_96544_ / 2 - 24, 0xAAAAAA);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
