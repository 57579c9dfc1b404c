// Stand-in for Minecraft's sound categories (net.minecraft.sounds.SoundSource); see README, 'Stand-ins'.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
