// Stand-in for Minecraft's light texture (net.minecraft.client.renderer.LightTexture); see README, 'Stand-ins'.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int f_173040_ = 15728880;
}
