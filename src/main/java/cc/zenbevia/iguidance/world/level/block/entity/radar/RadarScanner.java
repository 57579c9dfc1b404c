/*
 * Finds physics-ship targets for radars in two ways: scan picks the nearest ship inside a
 * forward-facing volume shaped by a RadarSearchProfile, while scanAllTargets returns every ship
 * whose bounds touch a cube around a point. Both query loaded ships in a box, turn each ship into
 * a RadarTargetSnapshot, skip nulls and repeated UUIDs, and keep only ships whose bounds meet the
 * query box. For scan, evaluateTarget applies range and forward checks, then matchesProfile tests
 * a cone or a cross-section that grows with distance; the result is a squared distance, or −1 for
 * a miss.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RadarScanner {
    /**
     * Least extra blocks added on every side of the box spanning from emitter to emitter + forward ×
     * range. The padding grows to range when that is larger, so the box holds every point within
     * range of the emitter.
     */
    private static final double BROAD_PHASE_PADDING = 18.0D;

    private RadarScanner() {
    }

    /**
     * Compares squared distances and takes one square root at the end; with equal distances the
     * ship found first is kept.
     */
    public static RadarScanResult scan(ServerLevel level, Vec3 emitter, Vec3 forward, double range, RadarSearchProfile profile, UUID ignoredTargetId) {
        AABB broadPhaseBounds = createBroadPhaseBounds(emitter, forward, range);
        Set<UUID> visited = new HashSet<>();
        double nearestDistanceSq = Double.POSITIVE_INFINITY;
        UUID nearestId = null;

        for (PhysicsShipSnapshot ship : ShipPhysicsCompat.getLoadedShips(level, broadPhaseBounds)) {
            RadarTargetSnapshot snapshot = RadarTargetSnapshot.fromShip(ship);
            if (!shouldCheck(snapshot, broadPhaseBounds, ignoredTargetId, visited)) {
                continue;
            }

            double distanceSq = evaluateTarget(snapshot.center(), emitter, forward, range, profile);
            if (distanceSq >= 0.0D && distanceSq < nearestDistanceSq) {
                nearestDistanceSq = distanceSq;
                nearestId = snapshot.uuid();
            }
        }

        return nearestId != null
                ? new RadarScanResult(true, Math.sqrt(nearestDistanceSq), nearestId)
                : RadarScanResult.MISS;
    }

    /**
     * Runs the same geometry test as scan on a bare point, with no broad-phase box.
     */
    public static boolean isPointInsideScan(Vec3 target, Vec3 emitter, Vec3 forward, double range, RadarSearchProfile profile) {
        return evaluateTarget(target, emitter, forward, range, profile) >= 0.0D;
    }

    public static List<RadarTargetSnapshot> scanAllTargets(ServerLevel level, Vec3 center, double range) {
        // A cube, not a sphere: ships whose bounds touch any part of it are returned, so a corner
        // contact can be up to range × √3 from center, and no distance filter follows here.
        AABB bounds = new AABB(
                center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
                center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range
        );

        Set<UUID> visited = new HashSet<>();
        List<RadarTargetSnapshot> result = new ArrayList<>();

        for (PhysicsShipSnapshot ship : ShipPhysicsCompat.getLoadedShips(level, bounds)) {
            RadarTargetSnapshot snapshot = RadarTargetSnapshot.fromShip(ship);
            if (snapshot == null || !visited.add(snapshot.uuid())) {
                continue;
            }
            if (snapshot.bounds().m_82381_(bounds)) {
                result.add(snapshot);
            }
        }
        return result;
    }

    /**
     * visited.add runs before the ignore and bounds checks, so a repeated UUID is rejected and an
     * ignored UUID is still recorded; a null snapshot stops before the set is touched.
     */
    private static boolean shouldCheck(RadarTargetSnapshot snapshot, AABB broadPhaseBounds, UUID ignoredTargetId, Set<UUID> visited) {
        return snapshot != null
                && visited.add(snapshot.uuid())
                && !Objects.equals(snapshot.uuid(), ignoredTargetId)
                && snapshot.bounds().m_82381_(broadPhaseBounds);
    }

    /**
     * Returns the squared distance for a hit and −1 otherwise; forward is treated as a unit
     * vector, since its dot product serves as the distance along the beam.
     */
    private static double evaluateTarget(Vec3 target, Vec3 emitter, Vec3 forward, double range, RadarSearchProfile profile) {
        Vec3 delta = target.m_82546_(emitter);
        double distanceSq = delta.m_82556_();
        // Rejects a target on the emitter itself, which would divide by a zero distance in
        // matchesProfile, and anything past the range sphere.
        if (distanceSq <= 1.0E-6D || distanceSq > range * range) {
            return -1.0D;
        }

        double forwardDistance = delta.m_82526_(forward);
        // Targets level with or behind the emitter are excluded.
        if (forwardDistance <= 0.0D || forwardDistance > range) {
            return -1.0D;
        }

        return matchesProfile(delta, forward, forwardDistance, profile) ? distanceSq : -1.0D;
    }

    private static boolean matchesProfile(Vec3 delta, Vec3 forward, double forwardDistance, RadarSearchProfile profile) {
        double distance = Math.sqrt(delta.m_82556_());
        // With a unit forward this is the cosine of the angle off the axis, checked against the
        // profile's minimum.
        double dot = forwardDistance / distance;
        if (dot < profile.minDot()) {
            return false;
        }
        if (profile.isConeBased()) {
            return true;
        }

        // Switching the reference vector when forward is nearly vertical keeps the cross product
        // from shrinking toward zero length.
        Vec3 referenceUp = Math.abs(forward.f_82480_) > 0.98D ? new Vec3(1.0D, 0.0D, 0.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = forward.m_82537_(referenceUp).m_82541_();
        Vec3 up = right.m_82537_(forward).m_82541_();

        double lateralRight = delta.m_82526_(right);
        double lateralUp = delta.m_82526_(up);
        // Limits grow with forward distance but never drop below 1.5; N_SEARCH at 100 blocks
        // allows 45 sideways and 35 up or down, while at 2 blocks both floors apply.
        double radialLimit = Math.max(1.5D, forwardDistance * profile.radialScale());
        double halfHeight = Math.max(1.5D, forwardDistance * profile.halfHeightScale());
        return Math.abs(lateralUp) <= halfHeight && Math.abs(lateralRight) <= radialLimit;
    }

    private static AABB createBroadPhaseBounds(Vec3 emitter, Vec3 forward, double range) {
        Vec3 end = emitter.m_82549_(forward.m_82490_(range));
        double padding = Math.max(BROAD_PHASE_PADDING, range);
        double minX = Math.min(emitter.f_82479_, end.f_82479_) - padding;
        double minY = Math.min(emitter.f_82480_, end.f_82480_) - padding;
        double minZ = Math.min(emitter.f_82481_, end.f_82481_) - padding;
        double maxX = Math.max(emitter.f_82479_, end.f_82479_) + padding;
        double maxY = Math.max(emitter.f_82480_, end.f_82480_) + padding;
        double maxZ = Math.max(emitter.f_82481_, end.f_82481_) + padding;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
