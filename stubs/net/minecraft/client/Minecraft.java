// Stand-in for the Minecraft client singleton (net.minecraft.client.Minecraft); see README, 'Stand-ins'.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public MultiPlayerGameMode f_91072_;
    public int guiWidth = 480;
    public int guiHeight = 270;
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {}

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }

    /**
     * Unlike Minecraft's version, the old screen gets no call, and the sizes come from the fixed
     * guiWidth and guiHeight fields.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }
}
