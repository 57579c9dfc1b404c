/*
 * MissileEntity bound to MissileDefinition.ANTISHIP_MISSILE, whose stats give the slowest turn
 * rate (0.02) and the largest explosion (16.0). The launch constructor uses
 * ModEntities.ANTISHIP_MISSILE and passes on the launch state.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import cc.zenbevia.iguidance.init.ModEntities;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AntishipMissileEntity extends MissileEntity {
    public AntishipMissileEntity(EntityType<?> type, Level level) {
        super(type, level, MissileDefinition.ANTISHIP_MISSILE);
    }

    public AntishipMissileEntity(Level level, Vec3 pos, Vec3 initialDir, UUID targetId, Vec3 targetPos) {
        super(ModEntities.ANTISHIP_MISSILE.get(), level, MissileDefinition.ANTISHIP_MISSILE, pos, initialDir, targetId, targetPos);
    }
}
