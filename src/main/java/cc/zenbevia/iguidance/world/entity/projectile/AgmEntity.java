/*
 * Missile kind bound to MissileDefinition.AGM: one constructor takes its type from the caller,
 * while the launch constructor uses ModEntities.AGM and passes position, direction and target to
 * MissileEntity's launch setup.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import cc.zenbevia.iguidance.init.ModEntities;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AgmEntity extends MissileEntity {
    public AgmEntity(EntityType<?> type, Level level) {
        super(type, level, MissileDefinition.AGM);
    }

    public AgmEntity(Level level, Vec3 pos, Vec3 initialDir, UUID targetId, Vec3 targetPos) {
        super(ModEntities.AGM.get(), level, MissileDefinition.AGM, pos, initialDir, targetId, targetPos);
    }
}
