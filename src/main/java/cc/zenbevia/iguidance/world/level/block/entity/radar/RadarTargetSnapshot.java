/*
 * Captures a ship's target UUID, display name, world bounds and centre for radar checks; fromShip
 * returns null for a null ship or for one without a target UUID, and both RadarScanner methods
 * skip those.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;

import java.util.UUID;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record RadarTargetSnapshot(UUID uuid, String name, AABB bounds, Vec3 center) {
    public static RadarTargetSnapshot fromShip(PhysicsShipSnapshot ship) {
        if (ship == null) {
            return null;
        }

        UUID targetId = ShipPhysicsCompat.getShipTargetUuid(ship);
        if (targetId == null) {
            return null;
        }

        return new RadarTargetSnapshot(targetId, ship.displayName(), ship.worldBounds(), ship.worldCenter());
    }
}
