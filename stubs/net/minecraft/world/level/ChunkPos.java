// Stand-in for Minecraft's chunk position (net.minecraft.world.level.ChunkPos); see README, 'Stand-ins'.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public long m_45588_() { return f_45578_ & 0xFFFFFFFFL | (f_45579_ & 0xFFFFFFFFL) << 32; }

    public static int m_45592_(long packed) { return (int) packed; }

    public static int m_45602_(long packed) { return (int) (packed >>> 32); }
}
