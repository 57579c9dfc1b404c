// Stand-in for Forge's vanilla overlay ids (net.minecraftforge.client.gui.overlay.VanillaGuiOverlay); see README, 'Stand-ins'.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) { this.id = new ResourceLocation("minecraft", id); }

    public ResourceLocation id() { return id; }
}
