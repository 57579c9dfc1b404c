// Stand-in for Minecraft's tickable sound instance base (net.minecraft.client.resources.sounds.AbstractTickableSoundInstance); see README, 'Stand-ins'.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private boolean stopped;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    /**
     * The source and random are ignored.
     */
    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { location = event.m_11660_(); }

    public ResourceLocation m_7904_() { return location; }

    public float m_7769_() { return f_119573_; }

    public abstract void m_7788_();

    public boolean m_7801_() { return stopped; }

    /**
     * Minecraft's stop also clears the looping flag; here only the stopped mark is set.
     */
    protected final void m_119609_() { stopped = true; }
}
