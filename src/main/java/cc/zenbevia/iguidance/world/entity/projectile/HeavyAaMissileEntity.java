/*
 * MissileEntity bound to MissileDefinition.HEAVY_AA_MISSILE, whose stats pair 30 thrust calls with
 * the slowest glide loss (0.996). The launch constructor uses ModEntities.HEAVY_AA_MISSILE and
 * passes on the launch state.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import cc.zenbevia.iguidance.init.ModEntities;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HeavyAaMissileEntity extends MissileEntity {
    public HeavyAaMissileEntity(EntityType<?> type, Level level) {
        super(type, level, MissileDefinition.HEAVY_AA_MISSILE);
    }

    public HeavyAaMissileEntity(Level level, Vec3 pos, Vec3 initialDir, UUID targetId, Vec3 targetPos) {
        super(ModEntities.HEAVY_AA_MISSILE.get(), level, MissileDefinition.HEAVY_AA_MISSILE, pos, initialDir, targetId, targetPos);
    }
}
