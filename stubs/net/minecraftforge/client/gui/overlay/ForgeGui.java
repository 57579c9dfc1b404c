// Stand-in for Forge's in-game GUI (net.minecraftforge.client.gui.overlay.ForgeGui); see README, 'Stand-ins'.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
