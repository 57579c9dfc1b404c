// Stand-in for Minecraft's sound manager (net.minecraft.client.sounds.SoundManager); see README, 'Stand-ins'.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    /**
     * The sound is only recorded here; Minecraft's manager passes it to its engine.
     */
    public void m_120367_(SoundInstance sound) { playing.add(sound); }

    public void tick() {
        for (SoundInstance s : List.copyOf(playing)) if (s instanceof AbstractTickableSoundInstance t) t.m_7788_();
        playing.removeIf(s -> s instanceof AbstractTickableSoundInstance t && t.m_7801_());
    }
}
