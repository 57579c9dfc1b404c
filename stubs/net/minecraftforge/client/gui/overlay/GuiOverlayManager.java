// Stand-in for Forge's GUI overlay registry (net.minecraftforge.client.gui.overlay.GuiOverlayManager); see README, 'Stand-ins'.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import net.minecraft.resources.ResourceLocation;

public class GuiOverlayManager {
    public static final LinkedHashMap<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
}
