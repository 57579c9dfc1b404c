// Stand-in for Forge's GUI overlay registration event (net.minecraftforge.client.event.RegisterGuiOverlaysEvent); see README, 'Stand-ins'.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    /**
     * Ignores other, whereas Forge places the new overlay directly above that named one.
     */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        if (GuiOverlayManager.OVERLAYS.putIfAbsent(key, overlay) != null) throw new IllegalStateException("Duplicate overlay " + key);
    }
}
