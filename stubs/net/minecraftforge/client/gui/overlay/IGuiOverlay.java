// Stand-in for Forge's GUI overlay (net.minecraftforge.client.gui.overlay.IGuiOverlay); see README, 'Stand-ins'.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiOverlay {
    void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight);
}
