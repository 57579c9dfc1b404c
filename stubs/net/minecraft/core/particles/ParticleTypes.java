// Stand-in for Minecraft's particle type constants (net.minecraft.core.particles.ParticleTypes); see README, 'Stand-ins'.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123777_ = named("campfire_cosy_smoke");
    public static final ParticleOptions f_123796_ = named("cloud");

    private static ParticleOptions named(String name) {
        return new ParticleOptions() {
            @Override
            public String toString() { return name; }
        };
    }
}
