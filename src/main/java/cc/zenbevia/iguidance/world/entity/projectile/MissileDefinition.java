/*
 * Lists the four missile kinds. Each has an id, a tooltip key that all four share, a render yaw
 * offset in degrees (nonzero, 180, only for AGM) and a MissileStats record that MissileEntity
 * reads on every flight update.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

public enum MissileDefinition {
    MISSILE(
            "missile",
            "tooltip.iguidance.missile",
            0.0F,
            new MissileStats(10, 2.0D, 0.22D, 0.995D, 0.13D, 3.0D, 7.0F, 1024.0D)
    ),
    AGM(
            "agm",
            "tooltip.iguidance.missile",
            180.0F,
            new MissileStats(40, 1.5D, 0.1D, 0.995D, 0.03D, 3.0D, 12.0F, 1024.0D)
    ),
    HEAVY_AA_MISSILE(
            "heavy_aa_missile",
            "tooltip.iguidance.missile",
            0.0F,
            new MissileStats(30, 1.5D, 0.1D, 0.996D, 0.08D, 3.0D, 8.0F, 2048.0D)
    ),
    ANTISHIP_MISSILE(
            "antiship_missile",
            "tooltip.iguidance.missile",
            0.0F,
            new MissileStats(50, 3.0D, 0.15D, 0.995D, 0.02D, 3.0D, 16.0F, 2048.0D)
    );

    private final String id;
    private final String tooltipKey;
    private final float renderYawOffsetDegrees;
    private final MissileStats stats;

    MissileDefinition(String id, String tooltipKey, float renderYawOffsetDegrees, MissileStats stats) {
        this.id = id;
        this.tooltipKey = tooltipKey;
        this.renderYawOffsetDegrees = renderYawOffsetDegrees;
        this.stats = stats;
    }

    public String id() {
        return this.id;
    }

    public String tooltipKey() {
        return this.tooltipKey;
    }

    public float renderYawOffsetDegrees() {
        return this.renderYawOffsetDegrees;
    }

    public MissileStats stats() {
        return this.stats;
    }

    /**
     * thrustTicks counts thrust calls. thrustAccel adds speed on each thrust call up to maxSpeed,
     * glideDrag then multiplies speed on each later call, and turnRate is the heading blend
     * fraction. proximityFuseDistance is compared squared, and targetSearchRadius is the half-size
     * of the ship search cube.
     */
    public record MissileStats(
            int thrustTicks,
            double maxSpeed,
            double thrustAccel,
            double glideDrag,
            double turnRate,
            double proximityFuseDistance,
            float explosionPower,
            double targetSearchRadius
    ) {
    }
}
