/*
 * Forces or releases a chunk by calling ServerLevel's setChunkForced through reflection. The
 * method is looked up on the first setForced call and cached in static fields shared by every
 * caller; if the lookup fails, setForced does nothing.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerLevel;

public final class ChunkForceHelper {
    private static Method setChunkForcedMethod;
    private static boolean initialized;

    private ChunkForceHelper() {
    }

    public static void setForced(ServerLevel level, int chunkX, int chunkZ, boolean forced) {
        init();
        if (setChunkForcedMethod == null) {
            return;
        }
        // Any error from the invocation is swallowed, so callers cannot tell whether forcing took
        // effect.
        try {
            setChunkForcedMethod.invoke(level, chunkX, chunkZ, forced);
        } catch (Throwable ignored) {
        }
    }

    // Looks up setChunkForced once by reflection; forcing is skipped when it is not available.
    private static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            setChunkForcedMethod = ServerLevel.class.getMethod("setChunkForced", int.class, int.class, boolean.class);
        } catch (Throwable ignored) {
            setChunkForcedMethod = null;
        }
    }
}
