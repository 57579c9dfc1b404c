// Stand-in for Minecraft's render type (net.minecraft.client.renderer.RenderType); see README, 'Stand-ins'.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI = new RenderType();

    public static RenderType m_285907_() { return GUI; }
}
