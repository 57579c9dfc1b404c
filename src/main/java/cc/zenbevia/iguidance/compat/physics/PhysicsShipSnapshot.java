/*
 * Carries an immutable picture of one physics ship: numeric and stable ids, a display name, world
 * bounds and world center. Its compact constructor replaces each missing value, so no object
 * component is ever null.
 */
package cc.zenbevia.iguidance.compat.physics;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record PhysicsShipSnapshot(long numericId, String stableId, String displayName, AABB worldBounds, Vec3 worldCenter) {

    public PhysicsShipSnapshot {
        Vec3 safeCenter = worldCenter == null ? Vec3.f_82478_ : worldCenter;
        // A blank stable id counts as missing, and the display name falls back to the
        // already-cleaned stable id.
        String safeStableId = stableId == null || stableId.isBlank() ? "vs:unknown" : stableId;
        String safeDisplayName = displayName == null || displayName.isBlank() ? safeStableId : displayName;
        // Null bounds become a one-block box around the center; a center at (10, 64, -3) gives
        // (9.5, 63.5, -3.5) to (10.5, 64.5, -2.5).
        AABB safeBounds = worldBounds == null
                ? new AABB(
                safeCenter.f_82479_ - 0.5D,
                safeCenter.f_82480_ - 0.5D,
                safeCenter.f_82481_ - 0.5D,
                safeCenter.f_82479_ + 0.5D,
                safeCenter.f_82480_ + 0.5D,
                safeCenter.f_82481_ + 0.5D
        )
                : worldBounds;

        worldCenter = safeCenter;
        stableId = safeStableId;
        displayName = safeDisplayName;
        worldBounds = safeBounds;
    }
}
