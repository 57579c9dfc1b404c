/*
 * Maps a cycling index to one of four ranges, wrapping any int with floorMod, so −1 gives index 3
 * (1024) and nextIndex(3) returns 0 (16).
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

public final class RadarRangeProfile {
    public static final int[] OPTIONS = new int[]{16, 128, 512, 1024};

    private RadarRangeProfile() {
    }

    public static int normalizeIndex(int index) {
        return Math.floorMod(index, OPTIONS.length);
    }

    public static int nextIndex(int index) {
        return (normalizeIndex(index) + 1) % OPTIONS.length;
    }

    public static int getRange(int index) {
        return OPTIONS[normalizeIndex(index)];
    }
}
