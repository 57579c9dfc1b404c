/*
 * Outcome of a directional scan; MISS has detected false, distance −1 and a null target id.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import java.util.UUID;

public record RadarScanResult(boolean detected, double distance, UUID targetId) {
    public static final RadarScanResult MISS = new RadarScanResult(false, -1.0D, null);
}
