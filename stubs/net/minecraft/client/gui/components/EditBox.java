// Stand-in for Minecraft's text input box (net.minecraft.client.gui.components.EditBox); see README, 'Stand-ins'.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// Takes typed characters (up to 32) and backspace while focused; paints its border and value.
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) { this.value = value.length() > 32 ? value.substring(0, 32) : value; }

    public String m_94155_() { return value; }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        // There is no cursor here: Minecraft inserts at the cursor and replaces any selection,
        // while this stub appends at the end.
        if (value.length() < 32) value += codePoint;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280488_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
