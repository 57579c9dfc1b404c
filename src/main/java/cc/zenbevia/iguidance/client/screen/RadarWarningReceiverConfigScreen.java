/*
 * Shows a screen for choosing, per alert type, whether a radar warning receiver signals with
 * lights and with sounds. It keeps one bit mask per column. Init builds a pair of toggle buttons
 * for each alert type; each button flips its own bit and relabels itself. Save passes both masks
 * and the block position to RadarWarningReceiverConfigPacket.send and then closes the screen,
 * while Cancel closes it without sending. Render paints the panel and the two section boxes, then
 * lets the base screen draw the buttons over them.
 */
package cc.zenbevia.iguidance.client.screen;

import cc.zenbevia.iguidance.network.packet.RadarWarningReceiverConfigPacket;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverAlertType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class RadarWarningReceiverConfigScreen extends Screen {

    /**
     * The panel is 332 wide, with two 148-wide sections and a 14-pixel margin on each side, which
     * leaves an 8-pixel gap between them. Buttons 132 wide, placed 8 in from a section's left
     * edge, leave 8 on its right. BUTTON_SPACING is the 20-pixel height plus a 2-pixel gap, so a
     * 154-high section whose first row sits 18 down has room for six rows.
     */
    private static final int PANEL_WIDTH = 332;
    private static final int PANEL_HEIGHT = 228;
    private static final int SECTION_WIDTH = 148;
    private static final int SECTION_HEIGHT = 154;
    private static final int BUTTON_WIDTH = 132;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 22;

    private final BlockPos receiverPos;
    /**
     * Bit sets of alert-type masks: a set bit means that alert is on for the lights column or the
     * sounds column.
     */
    private int lightAlertMask;
    private int soundAlertMask;

    public RadarWarningReceiverConfigScreen(BlockPos receiverPos, int lightAlertMask, int soundAlertMask) {
        super(Component.m_237115_("screen.iguidance.rader_warning_receiver.title"));
        this.receiverPos = receiverPos;
        // Bits outside FULL_MASK are dropped here, so toggling and Save only ever deal with known
        // alert bits.
        this.lightAlertMask = normalizeMask(lightAlertMask);
        this.soundAlertMask = normalizeMask(soundAlertMask);
    }

    @Override
    protected void m_7856_() {
        // Layout is computed from the current width and height on each init. It must match the
        // same arithmetic in render, or the buttons would drift off their painted sections.
        int panelLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelTop = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int lightSectionLeft = panelLeft + 14;
        // With a width of 400, panelLeft is (400 - 332) / 2 = 34, the light section starts at 48
        // and the sound section at 34 + 332 - 148 - 14 = 204.
        int soundSectionLeft = panelLeft + PANEL_WIDTH - SECTION_WIDTH - 14;
        int sectionTop = panelTop + 42;
        int buttonXOffset = 8;
        int buttonStartY = sectionTop + 18;

        for (int i = 0; i < RadarWarningReceiverAlertType.VALUES.length; i++) {
            RadarWarningReceiverAlertType type = RadarWarningReceiverAlertType.VALUES[i];
            // Row i sits at sectionTop + 18 + 22 * i, so row 0 is at sectionTop + 18 and row 2 at
            // sectionTop + 62.
            int buttonY = buttonStartY + i * BUTTON_SPACING;

            Button lightButton = Button.m_253074_(Component.m_237119_(), button -> {
                // XOR flips only this type's bit: a mask of 0b101 with a type mask of 0b100
                // becomes 0b001, and a second click restores 0b101.
                this.lightAlertMask ^= type.mask();
                button.m_93666_(buildToggleLabel(type, isLightEnabled(type)));
            }).m_252987_(lightSectionLeft + buttonXOffset, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
            // The button is built with an empty label, so it gets its real label here from the
            // mask it starts with.
            lightButton.m_93666_(buildToggleLabel(type, isLightEnabled(type)));
            this.m_142416_(lightButton);

            Button soundButton = Button.m_253074_(Component.m_237119_(), button -> {
                this.soundAlertMask ^= type.mask();
                button.m_93666_(buildToggleLabel(type, isSoundEnabled(type)));
            }).m_252987_(soundSectionLeft + buttonXOffset, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
            soundButton.m_93666_(buildToggleLabel(type, isSoundEnabled(type)));
            this.m_142416_(soundButton);
        }

        // Save and Cancel are each 60 wide and sit either side of the centre, from width/2 - 62 to
        // width/2 - 2 and from width/2 + 2 to width/2 + 62, 30 above the panel bottom. Only Save
        // sends the masks.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.save"), button -> {
            RadarWarningReceiverConfigPacket.send(this.receiverPos, this.lightAlertMask, this.soundAlertMask);
            this.m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 62, panelTop + PANEL_HEIGHT - 30, 60, BUTTON_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 2, panelTop + PANEL_HEIGHT - 30, 60, BUTTON_HEIGHT).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xF00A1015);

        int panelLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelTop = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int panelRight = panelLeft + PANEL_WIDTH;
        int panelBottom = panelTop + PANEL_HEIGHT;
        int lightSectionLeft = panelLeft + 14;
        int soundSectionLeft = panelLeft + PANEL_WIDTH - SECTION_WIDTH - 14;
        int sectionTop = panelTop + 42;

        guiGraphics.m_280509_(panelLeft, panelTop, panelRight, panelBottom, 0xFF151C22);
        guiGraphics.m_280509_(panelLeft, panelTop, panelRight, panelTop + 2, 0xFFFFA24A);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, panelTop + 10, 0xFFFFFF);

        drawSection(guiGraphics, lightSectionLeft, sectionTop, Component.m_237115_("screen.iguidance.rader_warning_receiver.section.lights"), 0xFFFFA24A);
        drawSection(guiGraphics, soundSectionLeft, sectionTop, Component.m_237115_("screen.iguidance.rader_warning_receiver.section.sounds"), 0xFFE25C5C);

        // Called last, so the widgets are drawn over the filled backgrounds and not hidden by
        // them.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }

    private void drawSection(GuiGraphics guiGraphics, int left, int top, Component label, int accentColor) {
        guiGraphics.m_280509_(left, top, left + SECTION_WIDTH, top + SECTION_HEIGHT, 0xFF0F151A);
        guiGraphics.m_280509_(left, top, left + SECTION_WIDTH, top + 1, accentColor);
        guiGraphics.m_280653_(this.f_96547_, label, left + SECTION_WIDTH / 2, top + 7, 0xFFFFFFFF);
    }

    /**
     * Builds the type's display name, a space, then the translated on or off word for the given
     * state.
     */
    private Component buildToggleLabel(RadarWarningReceiverAlertType type, boolean enabled) {
        return Component.m_237119_()
                .m_7220_(type.displayName())
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(Component.m_237115_(enabled ? "options.on" : "options.off"));
    }

    private boolean isLightEnabled(RadarWarningReceiverAlertType type) {
        return (this.lightAlertMask & type.mask()) != 0;
    }

    private boolean isSoundEnabled(RadarWarningReceiverAlertType type) {
        return (this.soundAlertMask & type.mask()) != 0;
    }

    /**
     * An input of -1 comes back as exactly FULL_MASK.
     */
    private static int normalizeMask(int mask) {
        return mask & RadarWarningReceiverAlertType.FULL_MASK;
    }
}
