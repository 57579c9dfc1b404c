// Stand-in for Minecraft's key binding (net.minecraft.client.KeyMapping); see README, 'Stand-ins'.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;

public class KeyMapping {
    public static final LinkedHashMap<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final String category;
    private int clickCount;

    /**
     * Unlike Minecraft's constructor, this one never adds itself to ALL and ignores type and key.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.category = category;
    }

    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    public void click() { clickCount++; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
