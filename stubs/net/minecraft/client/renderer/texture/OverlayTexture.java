// Stand-in for Minecraft's overlay texture coordinates (net.minecraft.client.renderer.texture.OverlayTexture); see README, 'Stand-ins'.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
