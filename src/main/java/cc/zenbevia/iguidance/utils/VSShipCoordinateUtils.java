/*
 * Gives the rest of the mod one fixed set of static calls for ship-aware positions, directions,
 * velocities and ship lookups. Each call passes its arguments straight to a ShipPhysicsCompat
 * method and returns that result unchanged. The class holds no state and needs no call order, so
 * any behaviour, including any null result, comes from ShipPhysicsCompat.
 */
package cc.zenbevia.iguidance.utils;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class VSShipCoordinateUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private VSShipCoordinateUtils() {
    }

    public static boolean isValkyrienSkiesLoaded() {
        return ShipPhysicsCompat.isPhysicsLoaded();
    }

    public static Vec3 getBlockEntityWorldPos(BlockEntity blockEntity) {
        return ShipPhysicsCompat.getBlockEntityWorldPos(blockEntity);
    }

    /**
     * The packet reach checks call this overload and treat a null result as out of reach.
     */
    public static Vec3 getWorldPos(Level level, BlockPos blockPos) {
        return ShipPhysicsCompat.getWorldPos(level, blockPos);
    }

    /**
     * This Vec3 overload forwards to the ShipPhysicsCompat getWorldPos that takes a Vec3, and no
     * rounding to a block position happens here.
     */
    public static Vec3 getWorldPos(Level level, Vec3 localPos) {
        return ShipPhysicsCompat.getWorldPos(level, localPos);
    }

    public static Vec3 getBlockEntityWorldDirection(BlockEntity blockEntity, Direction direction) {
        return ShipPhysicsCompat.getBlockEntityWorldDirection(blockEntity, direction);
    }

    public static Vec3 getWorldDirection(Level level, BlockPos anchorPos, Vec3 localDirection) {
        return ShipPhysicsCompat.getWorldDirection(level, anchorPos, localDirection);
    }

    public static Vec3 getShipPos(BlockEntity blockEntity, Vec3 worldPos) {
        return ShipPhysicsCompat.getShipPos(blockEntity, worldPos);
    }

    public static Vec3 getShipDirection(BlockEntity blockEntity, Vec3 worldDirection) {
        return ShipPhysicsCompat.getShipDirection(blockEntity, worldDirection);
    }

    public static boolean isOnShip(Level level, BlockPos blockPos) {
        return ShipPhysicsCompat.isOnShip(level, blockPos);
    }

    public static PhysicsShipSnapshot getManagingShip(BlockEntity blockEntity) {
        return ShipPhysicsCompat.getManagingShip(blockEntity);
    }

    /**
     * Variant for callers that hold only a level and a position rather than a block entity.
     */
    public static PhysicsShipSnapshot getManagingShip(Level level, BlockPos blockPos) {
        return ShipPhysicsCompat.getManagingShip(level, blockPos);
    }

    public static List<PhysicsShipSnapshot> getLoadedShips(Level level, AABB worldBounds) {
        return ShipPhysicsCompat.getLoadedShips(level, worldBounds);
    }

    public static Vec3 sampleShipVelocityPerTick(PhysicsShipSnapshot ship) {
        return ShipPhysicsCompat.sampleShipVelocityPerTick(ship);
    }

    public static Vec3 getLastShipVelocityPerTick(long shipId) {
        return ShipPhysicsCompat.getLastShipVelocityPerTick(shipId);
    }
}
