// Stand-in for Minecraft's sound instance (net.minecraft.client.resources.sounds.SoundInstance); see README, 'Stand-ins'.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    float m_7769_();

    enum Attenuation { NONE, LINEAR }
}
