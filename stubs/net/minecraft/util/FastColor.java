// Stand-in for Minecraft's packed colour helpers (net.minecraft.util.FastColor); see README, 'Stand-ins'.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        public static int m_13660_(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }

        public static int m_13665_(int color) { return color >> 16 & 255; }

        public static int m_13667_(int color) { return color >> 8 & 255; }

        public static int m_13669_(int color) { return color & 255; }
    }
}
