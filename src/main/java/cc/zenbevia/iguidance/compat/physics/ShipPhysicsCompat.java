/*
 * Converts positions and directions between ship-local and world space for Valkyrien Skies ships,
 * and lists and identifies those ships, reaching that mod only through reflection. Public methods
 * screen null input and whether the mod is loaded, then hand off to the nested handler. The
 * handler finds the game-utility methods once and reads ship objects through named no-argument
 * methods. Ship objects become PhysicsShipSnapshot records, whose stable id also yields the UUID
 * that matches ships to tracked targets, and velocity sampling is delegated to ShipPhysicsTracker.
 * Without the mod, position conversions return their input, direction conversions return it
 * normalized, and ship queries give null, false or an empty list.
 */
package cc.zenbevia.iguidance.compat.physics;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.joml.Matrix4dc;
import org.joml.Vector3d;

public final class ShipPhysicsCompat {

    /**
     * Read once when the class loads; the position, direction and ship lookups check it before
     * touching the reflective handler.
     */
    private static final boolean IS_VS_LOADED = ModList.get().isLoaded("valkyrienskies");

    private ShipPhysicsCompat() {
    }

    public static boolean isPhysicsLoaded() {
        return IS_VS_LOADED;
    }

    /**
     * The block position is turned into a Vec3 with Vec3.m_82512_ and mapped to world space; a
     * block entity with no level gives Vec3.f_82478_.
     */
    public static Vec3 getBlockEntityWorldPos(BlockEntity blockEntity) {
        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return Vec3.f_82478_;
        }

        return getWorldPos(blockEntity.m_58904_(), Vec3.m_82512_(blockEntity.m_58899_()));
    }

    public static Vec3 getWorldPos(Level level, BlockPos blockPos) {
        return blockPos == null ? Vec3.f_82478_ : getWorldPos(level, Vec3.m_82512_(blockPos));
    }

    /**
     * Without the mod the input is returned as is; otherwise the handler decides whether the point
     * belongs to a ship and transforms it.
     */
    public static Vec3 getWorldPos(Level level, Vec3 localPos) {
        if (level == null || localPos == null) {
            return Vec3.f_82478_;
        }

        if (!IS_VS_LOADED) {
            return localPos;
        }

        return VSCompatHandler.toWorld(level, localPos);
    }

    /**
     * A null direction defaults to (0, 0, -1). Without a level there is no ship to look up, so the
     * direction is only normalized.
     */
    public static Vec3 getBlockEntityWorldDirection(BlockEntity blockEntity, Direction localDirection) {
        Vec3 direction = localDirection == null
                ? new Vec3(0.0D, 0.0D, -1.0D)
                : new Vec3(localDirection.m_122429_(), localDirection.m_122430_(), localDirection.m_122431_());

        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return direction.m_82541_();
        }

        return getWorldDirection(blockEntity.m_58904_(), blockEntity.m_58899_(), direction);
    }

    public static Vec3 getWorldDirection(Level level, BlockPos anchorPos, Vec3 localDirection) {
        if (level == null || anchorPos == null || localDirection == null) {
            return Vec3.f_82478_;
        }

        // Directions with squared length up to 1.0E-8 collapse to the shared constant, and the
        // identity comparison below matches exactly that object, so such input skips the ship
        // transform.
        Vec3 normalized = localDirection.m_82556_() > 1.0E-8 ? localDirection.m_82541_() : Vec3.f_82478_;
        if (!IS_VS_LOADED || normalized == Vec3.f_82478_) {
            return normalized;
        }

        return VSCompatHandler.toWorldDirection(level, anchorPos, normalized);
    }

    /**
     * Unlike the level overload, a block entity without a level gives worldPos back untouched
     * rather than Vec3.f_82478_, unless worldPos itself is null.
     */
    public static Vec3 getShipPos(BlockEntity blockEntity, Vec3 worldPos) {
        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return worldPos == null ? Vec3.f_82478_ : worldPos;
        }

        return getShipPos(blockEntity.m_58904_(), blockEntity.m_58899_(), worldPos);
    }

    /**
     * anchorPos chooses the ship whose world-to-ship transform is applied; worldPos itself need
     * not lie on that ship.
     */
    public static Vec3 getShipPos(Level level, BlockPos anchorPos, Vec3 worldPos) {
        if (level == null || anchorPos == null || worldPos == null) {
            return Vec3.f_82478_;
        }

        if (!IS_VS_LOADED) {
            return worldPos;
        }

        return VSCompatHandler.toShipPosition(level, anchorPos, worldPos);
    }

    /**
     * Falls back the same way as getShipPos: with no level the direction is returned as given,
     * without normalizing.
     */
    public static Vec3 getShipDirection(BlockEntity blockEntity, Vec3 worldDirection) {
        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return worldDirection == null ? Vec3.f_82478_ : worldDirection;
        }

        return getShipDirection(blockEntity.m_58904_(), blockEntity.m_58899_(), worldDirection);
    }

    public static Vec3 getShipDirection(Level level, BlockPos anchorPos, Vec3 worldDirection) {
        if (level == null || anchorPos == null || worldDirection == null) {
            return Vec3.f_82478_;
        }

        // Same near-zero collapse and identity check as getWorldDirection.
        Vec3 normalized = worldDirection.m_82556_() > 1.0E-8 ? worldDirection.m_82541_() : Vec3.f_82478_;
        if (!IS_VS_LOADED || normalized == Vec3.f_82478_) {
            return normalized;
        }

        return VSCompatHandler.toShipDirection(level, anchorPos, normalized);
    }

    /**
     * True only when the mod is loaded and the reflective lookup finds a ship object managing
     * blockPos.
     */
    public static boolean isOnShip(Level level, BlockPos blockPos) {
        if (level == null || blockPos == null || !IS_VS_LOADED) {
            return false;
        }

        return VSCompatHandler.getManagingShipObject(level, blockPos) != null;
    }

    public static PhysicsShipSnapshot getManagingShip(BlockEntity blockEntity) {
        if (blockEntity == null || blockEntity.m_58904_() == null) {
            return null;
        }

        return getManagingShip(blockEntity.m_58904_(), blockEntity.m_58899_());
    }

    /**
     * Builds a fresh snapshot on every call, so its values reflect the ship at call time; null
     * means no input, no mod or no managing ship.
     */
    public static PhysicsShipSnapshot getManagingShip(Level level, BlockPos blockPos) {
        if (level == null || blockPos == null || !IS_VS_LOADED) {
            return null;
        }

        Object shipObject = VSCompatHandler.getManagingShipObject(level, blockPos);
        return shipObject == null ? null : VSCompatHandler.createSnapshot(shipObject);
    }

    /**
     * The list is empty when the mod or the reflective intersection query is missing.
     */
    public static List<PhysicsShipSnapshot> getLoadedShips(Level level, AABB worldBounds) {
        if (level == null || worldBounds == null || !IS_VS_LOADED) {
            return List.of();
        }

        return VSCompatHandler.getLoadedShips(level, worldBounds);
    }

    public static Vec3 sampleShipVelocityPerTick(PhysicsShipSnapshot ship) {
        return ShipPhysicsTracker.sampleVelocityPerTick(ship);
    }

    public static Vec3 getLastShipVelocityPerTick(long shipId) {
        return ShipPhysicsTracker.getLastVelocityPerTick(shipId);
    }

    /**
     * Generates a stable UUID for a Valkyrien Skies ship based on its stable string ID.
     */
    public static UUID getShipTargetUuid(PhysicsShipSnapshot ship) {
        if (ship == null) return null;
        // The same stable id always maps to the same name-based UUID; a ship with stable id vs:42
        // hashes the bytes of vs-ship:vs:42. Ships without a numeric id all get vs:unknown and so
        // share one UUID.
        return UUID.nameUUIDFromBytes(("vs-ship:" + ship.stableId()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Finds a loaded ship in the vicinity that matches the given target UUID.
     */
    public static PhysicsShipSnapshot findLoadedShipByTargetUuid(Level level, UUID targetUuid, AABB worldBounds) {
        if (level == null || targetUuid == null || worldBounds == null) return null;
        // Scans only ships that intersect worldBounds and returns the first whose derived UUID
        // matches, so a loaded ship outside the bounds is not found.
        for (PhysicsShipSnapshot ship : getLoadedShips(level, worldBounds)) {
            if (targetUuid.equals(getShipTargetUuid(ship))) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Holds all reflective access to the physics mod; callers reach it only after the outer class
     * has checked IS_VS_LOADED.
     */
    private static final class VSCompatHandler {

        /**
         * Resolved with Class.forName on first use.
         */
        private static final String GAME_UTILS_CLASS = "org.valkyrienskies.mod.common.VSGameUtilsKt";
        /**
         * Filled by init: available is true only when a managing-position method was found, while
         * the intersection method is optional and is checked on its own in getLoadedShips.
         */
        private static boolean initialized;
        private static boolean available;
        private static Method getShipObjectManagingPosMethod;
        private static Method getShipsIntersectingMethod;

        private static Vec3 toWorld(Level level, Vec3 localPos) {
            // A block position derived from localPos selects the managing ship; with no ship, or
            // no transform matrix, the point is returned unchanged.
            Object management = getManagingShipObject(level, BlockPos.m_274446_(localPos));
            if (management == null) {
                return localPos;
            }

            Matrix4dc shipToWorld = getMatrix(management, "getShipToWorld");
            if (shipToWorld == null) {
                return localPos;
            }

            // transformPosition applies rotation and translation, writing into a fresh destination
            // vector so the source is left alone.
            Vector3d projected = shipToWorld.transformPosition(
                    new Vector3d(localPos.f_82479_, localPos.f_82480_, localPos.f_82481_),
                    new Vector3d()
            );
            return new Vec3(projected.x, projected.y, projected.z);
        }

        private static Vec3 toWorldDirection(Level level, BlockPos anchorPos, Vec3 localDirection) {
            Object management = getManagingShipObject(level, anchorPos);
            if (management == null) {
                return localDirection;
            }

            Matrix4dc shipToWorld = getMatrix(management, "getShipToWorld");
            if (shipToWorld == null) {
                return localDirection;
            }

            // transformDirection ignores translation; the result is renormalized in case the
            // matrix scales, and a collapsed result falls back to the input direction.
            Vector3d projected = shipToWorld.transformDirection(
                    new Vector3d(localDirection.f_82479_, localDirection.f_82480_, localDirection.f_82481_),
                    new Vector3d()
            );
            Vec3 transformed = new Vec3(projected.x, projected.y, projected.z);
            return transformed.m_82556_() > 1.0E-8 ? transformed.m_82541_() : localDirection;
        }

        /**
         * Inverse of toWorld, using the getWorldToShip matrix of the ship managing anchorPos; with
         * no ship or matrix the position is returned unchanged.
         */
        private static Vec3 toShipPosition(Level level, BlockPos anchorPos, Vec3 worldPos) {
            Object management = getManagingShipObject(level, anchorPos);
            if (management == null) {
                return worldPos;
            }

            Matrix4dc worldToShip = getMatrix(management, "getWorldToShip");
            if (worldToShip == null) {
                return worldPos;
            }

            Vector3d projected = worldToShip.transformPosition(
                    new Vector3d(worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_),
                    new Vector3d()
            );
            return new Vec3(projected.x, projected.y, projected.z);
        }

        /**
         * Mirrors toWorldDirection with the getWorldToShip matrix, including the renormalization
         * and fallback.
         */
        private static Vec3 toShipDirection(Level level, BlockPos anchorPos, Vec3 worldDirection) {
            Object management = getManagingShipObject(level, anchorPos);
            if (management == null) {
                return worldDirection;
            }

            Matrix4dc worldToShip = getMatrix(management, "getWorldToShip");
            if (worldToShip == null) {
                return worldDirection;
            }

            Vector3d projected = worldToShip.transformDirection(
                    new Vector3d(worldDirection.f_82479_, worldDirection.f_82480_, worldDirection.f_82481_),
                    new Vector3d()
            );
            Vec3 transformed = new Vec3(projected.x, projected.y, projected.z);
            return transformed.m_82556_() > 1.0E-8 ? transformed.m_82541_() : worldDirection;
        }

        /**
         * Invokes the static lookup with a null receiver; any reflective failure is reported as no
         * ship.
         */
        private static Object getManagingShipObject(Level level, BlockPos blockPos) {
            init();
            if (!available || getShipObjectManagingPosMethod == null) {
                return null;
            }

            try {
                return getShipObjectManagingPosMethod.invoke(null, level, blockPos);
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }

        /**
         * The reflective result is accepted only if it is Iterable. Each element becomes a
         * snapshot, and the returned copy cannot be modified.
         */
        private static List<PhysicsShipSnapshot> getLoadedShips(Level level, AABB worldBounds) {
            init();
            if (!available || getShipsIntersectingMethod == null) {
                return List.of();
            }

            try {
                Object result = getShipsIntersectingMethod.invoke(null, level, worldBounds);
                if (!(result instanceof Iterable<?> iterable)) {
                    return List.of();
                }

                ArrayList<PhysicsShipSnapshot> snapshots = new ArrayList<>();
                for (Object shipObject : iterable) {
                    PhysicsShipSnapshot snapshot = createSnapshot(shipObject);
                    if (snapshot != null) {
                        snapshots.add(snapshot);
                    }
                }

                return List.copyOf(snapshots);
            } catch (ReflectiveOperationException ignored) {
                return List.of();
            }
        }

        /**
         * The stable id comes from the numeric id, so 42 gives vs:42, and a missing or negative id
         * gives vs:unknown. The center is taken from the resolved bounds, so the two always agree.
         */
        private static PhysicsShipSnapshot createSnapshot(Object shipObject) {
            if (shipObject == null) {
                return null;
            }

            long numericId = getShipNumericId(shipObject);
            String stableId = numericId >= 0L ? "vs:" + numericId : "vs:unknown";
            String displayName = getShipDisplayName(shipObject, stableId);
            AABB worldBounds = getWorldBounds(shipObject);
            Vec3 worldCenter = worldBounds.m_82399_();

            return new PhysicsShipSnapshot(numericId, stableId, displayName, worldBounds, worldCenter);
        }

        /**
         * getShipId is tried only when getId is missing or returns null; any non-Number result
         * yields -1.
         */
        private static long getShipNumericId(Object shipObject) {
            Object value = invokeNoArg(shipObject, "getId");
            if (value == null) {
                value = invokeNoArg(shipObject, "getShipId");
            }

            if (value instanceof Number number) {
                return number.longValue();
            }

            return -1L;
        }

        /**
         * Tries getSlug, getName and getDisplayName in turn, moving on while the value is not a
         * non-blank string; the stable id is the final fallback.
         */
        private static String getShipDisplayName(Object shipObject, String fallback) {
            Object value = invokeNoArg(shipObject, "getSlug");
            if (!(value instanceof String stringValue) || stringValue.isBlank()) {
                value = invokeNoArg(shipObject, "getName");
            }
            if (!(value instanceof String stringName) || stringName.isBlank()) {
                value = invokeNoArg(shipObject, "getDisplayName");
            }

            return value instanceof String resolved && !resolved.isBlank() ? resolved : fallback;
        }

        /**
         * Takes the first non-null result of four accessor names; if that value cannot be
         * converted, the later accessors are not tried. Next, the ship-to-world matrix applied to
         * the origin gives an anchor point with a one-block box around it. Failing both, a
         * degenerate box at (0, 0, 0) is returned, so the result is never null.
         */
        private static AABB getWorldBounds(Object shipObject) {
            Object bounds = invokeNoArg(shipObject, "getWorldAABB");
            if (bounds == null) {
                bounds = invokeNoArg(shipObject, "getShipAABB");
            }
            if (bounds == null) {
                bounds = invokeNoArg(shipObject, "getAABB");
            }
            if (bounds == null) {
                bounds = invokeNoArg(shipObject, "getBoundingBox");
            }

            AABB resolved = convertToAabb(bounds);
            if (resolved != null) {
                return resolved;
            }

            Matrix4dc shipToWorld = getMatrix(shipObject, "getShipToWorld");
            if (shipToWorld != null) {
                Vector3d translation = shipToWorld.transformPosition(new Vector3d(), new Vector3d());
                return new AABB(
                        translation.x - 0.5D,
                        translation.y - 0.5D,
                        translation.z - 0.5D,
                        translation.x + 0.5D,
                        translation.y + 0.5D,
                        translation.z + 0.5D
                );
            }

            return new AABB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        /**
         * Accepts a Minecraft AABB directly; otherwise reads six bounds through record-style
         * accessors and, if any is missing, through getter-style ones. The second attempt replaces
         * all six values, so the two styles never mix; null means neither set was complete.
         */
        private static AABB convertToAabb(Object boundsValue) {
            if (boundsValue instanceof AABB aabb) {
                return aabb;
            }

            if (boundsValue == null) {
                return null;
            }

            Double minX = invokeDouble(boundsValue, "minX");
            Double minY = invokeDouble(boundsValue, "minY");
            Double minZ = invokeDouble(boundsValue, "minZ");
            Double maxX = invokeDouble(boundsValue, "maxX");
            Double maxY = invokeDouble(boundsValue, "maxY");
            Double maxZ = invokeDouble(boundsValue, "maxZ");

            if (minX == null || minY == null || minZ == null || maxX == null || maxY == null || maxZ == null) {
                minX = invokeDouble(boundsValue, "getMinX");
                minY = invokeDouble(boundsValue, "getMinY");
                minZ = invokeDouble(boundsValue, "getMinZ");
                maxX = invokeDouble(boundsValue, "getMaxX");
                maxY = invokeDouble(boundsValue, "getMaxY");
                maxZ = invokeDouble(boundsValue, "getMaxZ");
            }

            if (minX == null || minY == null || minZ == null || maxX == null || maxY == null || maxZ == null) {
                return null;
            }

            return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        }

        /**
         * Only a JOML Matrix4dc result is accepted; any other return type counts as absent.
         */
        private static Matrix4dc getMatrix(Object shipObject, String methodName) {
            Object value = invokeNoArg(shipObject, methodName);
            return value instanceof Matrix4dc matrix ? matrix : null;
        }

        /**
         * Looks up a public no-argument method on the runtime class; a missing method and an
         * invocation failure both give null, which callers treat as an absent accessor.
         */
        private static Object invokeNoArg(Object target, String methodName) {
            if (target == null) {
                return null;
            }

            try {
                Method method = target.getClass().getMethod(methodName);
                return method.invoke(target);
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }

        /**
         * Widens any Number result to Double; missing or non-numeric values give null.
         */
        private static Double invokeDouble(Object target, String methodName) {
            Object value = invokeNoArg(target, methodName);
            return value instanceof Number number ? number.doubleValue() : null;
        }

        /**
         * Runs the reflective lookup once. initialized is set even when the class is missing, so a
         * failed lookup is never retried. The managing-position method is tried under two names.
         */
        private static void init() {
            if (initialized) {
                return;
            }

            try {
                Class<?> gameUtilsClass = Class.forName(GAME_UTILS_CLASS);
                getShipObjectManagingPosMethod = findMethod(gameUtilsClass, "getShipObjectManagingPos", Level.class, BlockPos.class);
                if (getShipObjectManagingPosMethod == null) {
                    getShipObjectManagingPosMethod = findMethod(gameUtilsClass, "getShipManagingPos", Level.class, BlockPos.class);
                }
                getShipsIntersectingMethod = findMethod(gameUtilsClass, "getShipsIntersecting", Level.class, AABB.class);
                available = getShipObjectManagingPosMethod != null;
            } catch (ClassNotFoundException ignored) {
                available = false;
            }

            initialized = true;
        }

        /**
         * Turns a missing method into null so init can try another name.
         */
        private static Method findMethod(Class<?> owner, String methodName, Class<?>... parameterTypes) {
            try {
                return owner.getMethod(methodName, parameterTypes);
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }
    }
}
