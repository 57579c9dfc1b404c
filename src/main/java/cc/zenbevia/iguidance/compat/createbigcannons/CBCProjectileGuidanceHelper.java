/*
 * Steers a cannon projectile that carries a guidance fuze toward the target of the search radar
 * the fuze is bound to, one velocity update per call. The fuze stack yields a radar position, and
 * the radar yields its tracked target. If a chaff cloud is found between projectile and target,
 * the cloud becomes the aim point. The new velocity keeps the current speed and only turns part of
 * the way, and unjammed shots also raise a fire-control threat on receivers aboard the targeted
 * ship.
 */
package cc.zenbevia.iguidance.compat.createbigcannons;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.item.BoundSearchRadarData;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarWarningReceiverRegistry;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public final class CBCProjectileGuidanceHelper {

    /**
     * Weight of the desired direction in each blend; a larger value turns the projectile further
     * per call.
     */
    private static final double TURN_RATE = 0.12D;

    private CBCProjectileGuidanceHelper() {
    }

    /**
     * Returns null whenever guidance cannot apply: no bound radar, no search radar at that
     * position, no tracked target, an aim point on top of the projectile, or a nearly stopped
     * projectile.
     */
    @Nullable
    public static Vec3 computeGuidedVelocity(ServerLevel level, AbstractCannonProjectile projectile, ItemStack fuzeStack) {
        BlockPos boundRadarPos = BoundSearchRadarData.get(fuzeStack);
        if (boundRadarPos == null) return null;
        BlockEntity be = level.m_7702_(boundRadarPos);
        if (!(be instanceof SearchRadarBlockEntity radar)) return null;
        if (!radar.isTracking() || radar.getTrackedTarget() == null) return null;

        SearchRadarTrackedTarget tracked = radar.getTrackedTarget();
        Vec3 actualTargetPos = tracked.position();

        // The jamming cloud is searched for along the path from the projectile to the true target,
        // and a found cloud replaces that target as the aim point.
        ChaffCloudEntity chaff = ChaffCloudEntity.findBestJammingCloud(level, projectile.m_20182_(), actualTargetPos);

        Vec3 desiredDir;
        boolean isJammed = chaff != null;

        if (isJammed) {
            desiredDir = chaff.m_20182_().m_82546_(projectile.m_20182_());
        } else {
            desiredDir = actualTargetPos.m_82546_(projectile.m_20182_());
        }

        // Near-zero offsets and speeds are rejected before normalizing, since no direction can be
        // taken from vectors this short.
        if (desiredDir.m_82556_() < 1.0e-6) return null;

        Vec3 currentVel = projectile.m_20184_();
        double speed = currentVel.m_82553_();
        if (speed < 1.0e-6) return null;

        Vec3 newVel = rotateWithoutChangingSpeed(currentVel, desiredDir.m_82541_());

        // Only a projectile homing on the real target sends a warning, so a decoyed shot raises no
        // alert.
        if (!isJammed) {
            sendFireControlWarning(level, projectile.m_20148_(), tracked.id(), projectile.m_20182_());
        }

        return newVel;
    }

    /**
     * Normalizes the current velocity, blends it with the desired unit direction by TURN_RATE,
     * then renormalizes and rescales to the original speed, so only the heading changes; a
     * collapsed blend leaves the velocity as it was.
     */
    private static Vec3 rotateWithoutChangingSpeed(Vec3 currentVel, Vec3 desiredDir) {
        Vec3 cur = currentVel.m_82541_();
        Vec3 blended = cur.m_165921_(desiredDir, TURN_RATE);
        if (blended.m_82556_() < 1.0e-6) return currentVel;
        return blended.m_82541_().m_82490_(currentVel.m_82553_());
    }

    /**
     * Receivers are matched by ship identity: each receiver's managing ship is turned into a UUID
     * with getShipTargetUuid and compared with the tracked target's id. Receivers not on a ship,
     * or on another ship, are skipped.
     */
    private static void sendFireControlWarning(ServerLevel level, UUID emitterId, UUID targetId, Vec3 lastPosition) {
        for (RadarWarningReceiverBlockEntity receiver : RadarWarningReceiverRegistry.snapshot(level)) {
            PhysicsShipSnapshot ship = ShipPhysicsCompat.getManagingShip(receiver);
            UUID shipUuid = ShipPhysicsCompat.getShipTargetUuid(ship);
            if (shipUuid == null || !targetId.equals(shipUuid)) {
                continue;
            }

            // The threat carries the projectile's id as emitter, the distance from the receiver's
            // global position to the projectile, that position itself and a timestamp read from
            // the level.
            receiver.receiveThreat(new RadarThreat(
                    emitterId,
                    RadarBand.N,
                    RadarEmissionType.FIRE_CONTROL,
                    receiver.getGlobalReceiverPosition().m_82554_(lastPosition),
                    lastPosition,
                    level.m_46467_()
            ));
        }
    }
}
