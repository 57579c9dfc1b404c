// Stand-in for Minecraft's math helpers (net.minecraft.util.Mth); see README, 'Stand-ins'.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    /**
     * Uses exact Math.sin, while Minecraft's reads a lookup table of 65536 entries.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_14143_(float v) { return (int) Math.floor(v); }

    public static int m_14167_(float v) { return (int) Math.ceil(v); }
}
