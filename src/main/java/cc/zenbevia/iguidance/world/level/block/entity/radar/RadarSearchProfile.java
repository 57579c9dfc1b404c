/*
 * Defines six radar search volumes, and next cycles through them in declaration order, wrapping
 * from C_FIRE_CONTROL back to N_SEARCH. Each entry carries a save name, a minimum cosine to the
 * beam axis, and scales for a rectangular cross-section. RadarScanner.matchesProfile checks those
 * scales only for entries that are not cone-based, so the cone-based entries keep zero scales and
 * the angle test alone decides them.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

public enum RadarSearchProfile {
    N_SEARCH("n_search", false, 0.35D, 0.45D, 0.35D),
    N_TRACK("n_track", false, 0.60D, 0.24D, 0.18D),
    N_FIRE_CONTROL("n_fire_control", false, 0.85D, 0.12D, 0.10D),
    C_SEARCH("c_search", true, 0.7071067811865476D, 0.0D, 0.0D),
    C_TRACK("c_track", true, 0.9063077870366499D, 0.0D, 0.0D),
    C_FIRE_CONTROL("c_fire_control", true, 0.9762960071199334D, 0.0D, 0.0D);

    /**
     * Cached so next does not build a new array on each call.
     */
    public static final RadarSearchProfile[] VALUES = values();

    private final String serializedName;
    private final boolean coneBased;
    private final double minDot;
    private final double radialScale;
    private final double halfHeightScale;

    RadarSearchProfile(String serializedName, boolean coneBased, double minDot, double radialScale, double halfHeightScale) {
        this.serializedName = serializedName;
        this.coneBased = coneBased;
        this.minDot = minDot;
        this.radialScale = radialScale;
        this.halfHeightScale = halfHeightScale;
    }

    public RadarSearchProfile next() {
        return VALUES[(this.ordinal() + 1) % VALUES.length];
    }

    public String serializedName() {
        return this.serializedName;
    }

    public boolean isConeBased() {
        return this.coneBased;
    }

    public double minDot() {
        return this.minDot;
    }

    public double radialScale() {
        return this.radialScale;
    }

    public double halfHeightScale() {
        return this.halfHeightScale;
    }
}
