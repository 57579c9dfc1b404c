/*
 * Lets a Create Big Cannons fuze be bound to a search radar by using it on one. On each server
 * tick it then re-aims its shell through the guidance helper.
 */
package cc.zenbevia.iguidance.compat.createbigcannons;

import cc.zenbevia.iguidance.item.BoundSearchRadarData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;
import rbasamoyai.createbigcannons.munitions.fuzes.FuzeItem;

/**
 * A fuze that steers its shell toward the target of the search radar it is bound to. It never
 * detonates the shell itself.
 */
public class GuidanceFuzeItem extends FuzeItem {

    public GuidanceFuzeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // A null result means the clicked block gave no binding, so normal fuze use takes over.
        InteractionResult bound = BoundSearchRadarData.bindToClickedRadar(context);
        return bound != null ? bound : super.m_6225_(context);
    }

    @Override
    public boolean onProjectileTick(ItemStack stack, AbstractCannonProjectile projectile) {
        // The client does not steer; the velocity set on the server is the one the shell flies by.
        if (projectile.m_9236_() instanceof ServerLevel level) {
            Vec3 guidedVelocity = CBCProjectileGuidanceHelper.computeGuidedVelocity(level, projectile, stack);
            // When the helper has no answer, the shell keeps its current velocity.
            if (guidedVelocity != null) {
                projectile.m_20256_(guidedVelocity);
            }
        }
        return false;
    }
}
