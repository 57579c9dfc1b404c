// Stand-in for Minecraft's text font (net.minecraft.client.gui.Font); see README, 'Stand-ins'.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
