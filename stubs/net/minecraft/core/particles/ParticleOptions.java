// Stand-in for Minecraft's particle options (net.minecraft.core.particles.ParticleOptions); see README, 'Stand-ins'.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
