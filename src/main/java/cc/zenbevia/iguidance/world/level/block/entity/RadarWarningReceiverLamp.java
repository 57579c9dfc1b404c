/*
 * Lists each lamp on the receiver display: the bit it occupies in the block entity's lamp mask,
 * its color, and a rectangle given by minimum and maximum X and Y. WARN_LEFT and WARN_RIGHT share
 * bit 3, so seventeen constants cover sixteen bits. Each L lamp sits at a higher X than its R
 * partner.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import net.minecraft.util.FastColor;

public enum RadarWarningReceiverLamp {
    OPEN(0, LampColor.PALE_YELLOW, 7.5F, 11.25F, 8.5F, 13.25F),
    UP(1, LampColor.ORANGE, 6.5F, 8.0F, 9.5F, 9.0F),
    DOWN(2, LampColor.ORANGE, 6.0F, 6.0F, 10.0F, 7.0F),

    /**
     * Sharing bit 3 means these two lamps always light and go out together.
     */
    WARN_LEFT(3, LampColor.RED, 5.25F, 4.5F, 6.25F, 9.5F),
    WARN_RIGHT(3, LampColor.RED, 9.75F, 4.5F, 10.75F, 9.5F),

    N(4, LampColor.PALE_YELLOW, 10.5F, 2.0F, 11.5F, 3.0F),
    C(5, LampColor.PALE_YELLOW, 4.5F, 2.0F, 5.5F, 3.0F),

    L1(6, LampColor.ORANGE, 9.0F, 11.75F, 10.0F, 12.75F),
    R1(7, LampColor.ORANGE, 6.0F, 11.75F, 7.0F, 12.75F),

    L3(8, LampColor.ORANGE, 10.5F, 10.75F, 11.5F, 11.75F),
    R3(9, LampColor.ORANGE, 4.5F, 10.75F, 5.5F, 11.75F),

    L5(10, LampColor.ORANGE, 11.5F, 9.5F, 12.5F, 10.5F),
    R5(11, LampColor.ORANGE, 3.5F, 9.5F, 4.5F, 10.5F),

    L9(12, LampColor.ORANGE, 12.0F, 8.0F, 13.0F, 9.0F),
    R9(13, LampColor.ORANGE, 3.0F, 8.0F, 4.0F, 9.0F),

    L12(14, LampColor.ORANGE, 12.5F, 4.0F, 13.5F, 5.0F),
    R12(15, LampColor.ORANGE, 2.5F, 4.0F, 3.5F, 5.0F);

    /**
     * Holds all seventeen constants, more than LAMP_COUNT.
     */
    public static final RadarWarningReceiverLamp[] VALUES = values();
    /**
     * Counts the distinct bits 0 to 15, not the constants.
     */
    public static final int LAMP_COUNT = 16;

    private final int bitIndex;
    private final LampColor color;
    private final float minX;
    private final float minY;
    private final float maxX;
    private final float maxY;

    RadarWarningReceiverLamp(int bitIndex, LampColor color, float minX, float minY, float maxX, float maxY) {
        this.bitIndex = bitIndex;
        this.color = color;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int bitIndex() {
        return bitIndex;
    }

    public LampColor color() {
        return color;
    }

    public float minX() {
        return minX;
    }

    public float minY() {
        return minY;
    }

    public float maxX() {
        return maxX;
    }

    public float maxY() {
        return maxY;
    }

    /**
     * Each color is fixed when the enum is created, and argb() returns that packed int.
     */
    public enum LampColor {
        RED(FastColor.ARGB32.m_13660_(255, 255, 0, 0)),
        ORANGE(FastColor.ARGB32.m_13660_(255, 255, 128, 6)),
        PALE_YELLOW(FastColor.ARGB32.m_13660_(255, 255, 248, 168));

        private final int argb;

        LampColor(int argb) {
            this.argb = argb;
        }

        public int argb() {
            return argb;
        }
    }
}
