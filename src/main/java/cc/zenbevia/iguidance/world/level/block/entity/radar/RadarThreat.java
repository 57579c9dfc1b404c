/*
 * Carries one radar emission to a warning receiver: the sender, its band and kind, the target's
 * distance, the emitter position and the game time it was sent.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public record RadarThreat(
        UUID emitterId,
        RadarBand band,
        RadarEmissionType emissionType,
        double distance,
        Vec3 sourcePosition,
        long receivedGameTime
) {
}
