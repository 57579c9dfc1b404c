/*
 * Lists radar emission kinds, and priority ranks them numerically from SEARCH at 1 to FIRE_CONTROL
 * at 3.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

public enum RadarEmissionType {
    SEARCH,
    TRACK,
    FIRE_CONTROL;

    public int priority() {
        return switch (this) {
            case SEARCH -> 1;
            case TRACK -> 2;
            case FIRE_CONTROL -> 3;
        };
    }
}
