/*
 * Derives a ship's velocity per call from successive snapshots, using two concurrent maps keyed by
 * the ship's numeric id: one holds the last center seen, the other the last velocity computed.
 * Each sample stores the new center and returns its offset from the previous one. The result is a
 * per-tick value only if sampling happens once per tick.
 */
package cc.zenbevia.iguidance.compat.physics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

public final class ShipPhysicsTracker {

    private static final Map<Long, Vec3> LAST_WORLD_CENTERS = new ConcurrentHashMap<>();
    private static final Map<Long, Vec3> LAST_VELOCITIES = new ConcurrentHashMap<>();

    private ShipPhysicsTracker() {
    }

    public static Vec3 sampleVelocityPerTick(PhysicsShipSnapshot ship) {
        if (ship == null) {
            return Vec3.f_82478_;
        }

        Vec3 currentCenter = ship.worldCenter();
        Vec3 previousCenter = LAST_WORLD_CENTERS.put(ship.numericId(), currentCenter);
        // A ship's first sample has no earlier center, so it records and returns Vec3.f_82478_;
        // centers (0, 64, 0) then (0.5, 64, 0) yield (0.5, 0, 0) on the second call.
        if (previousCenter == null) {
            LAST_VELOCITIES.put(ship.numericId(), Vec3.f_82478_);
            return Vec3.f_82478_;
        }

        Vec3 velocity = currentCenter.m_82546_(previousCenter);
        LAST_VELOCITIES.put(ship.numericId(), velocity);
        return velocity;
    }

    /**
     * Reads the stored velocity without sampling; an unknown id gives Vec3.f_82478_, and ships
     * sharing the id -1 share one entry.
     */
    public static Vec3 getLastVelocityPerTick(long shipId) {
        return LAST_VELOCITIES.getOrDefault(shipId, Vec3.f_82478_);
    }

    public static void clear(long shipId) {
        LAST_WORLD_CENTERS.remove(shipId);
        LAST_VELOCITIES.remove(shipId);
    }
}
