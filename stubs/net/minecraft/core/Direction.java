// Stand-in for Minecraft's six directions (net.minecraft.core.Direction); see README, 'Stand-ins'.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final Vec3i normal;
    private final int data2d;

    Direction(int x, int y, int z, int data2d) {
        this.normal = new Vec3i(x, y, z);
        this.data2d = data2d;
    }

    public int m_122429_() { return normal.m_123341_(); }

    public int m_122430_() { return normal.m_123342_(); }

    public int m_122431_() { return normal.m_123343_(); }

    public Vec3i m_122436_() { return normal; }

    public float m_122435_() { return (data2d & 3) * 90; }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    public static Direction m_122364_(double yRot) {
        int index = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        for (Direction d : values()) {
            if (d.data2d == index) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    public static Direction m_122372_(float x, float y, float z) {
        Direction nearest = NORTH;
        float best = Float.MIN_VALUE;
        for (Direction d : values()) {
            float dot = x * d.m_122429_() + y * d.m_122430_() + z * d.m_122431_();
            if (dot > best) {
                best = dot;
                nearest = d;
            }
        }
        return nearest;
    }
}
