/*
 * Checks a cannon shell whose guidance fuze is bound to the search radar set up by
 * MissileTubeTest.watchShip. While the radar is locked, the shell turns toward the ship, and a
 * warning receiver placed in the ship's block range reports fire control. A chaff cloud set
 * between the shell and the ship then draws the shell into itself. Speed stays at the launch value
 * of 0.5 throughout, and the shell is not removed on reaching the cloud.
 */
package cc.zenbevia.iguidance.compat.createbigcannons;

import static cc.zenbevia.iguidance.world.level.block.entity.MissileTubeTest.RADAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeTest;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/** A shell whose guidance fuze is bound to a search radar, and the warnings its guidance sends. */
class GuidanceFuzeTest {
    @Test
    void boundFuzeTurnsTheShellTowardTheLockedTargetOrJammingChaffAtConstantSpeed() {
        StandInHost host = new StandInHost();
        MissileTubeTest.watchShip(host, true);
        ItemStack fuze = new ItemStack(ModItems.GUIDANCE_FUZE.get());
        host.player.m_21008_(InteractionHand.MAIN_HAND, fuze);
        host.player.m_20260_(true);
        host.rightClick(RADAR);
        // The first chat message confirms that the sneak-use bound the fuze to the radar at RADAR,
        // which is (2, 0, 0).
        assertEquals("Bound to search radar at 2, 0, 0", host.player.messages.get(0).getString());
        // (0, 0, -41) lies inside the block range given to the ship in watchShip.
        host.place(new BlockPos(0, 0, -41), new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        RadarWarningReceiverBlockEntity onShip = (RadarWarningReceiverBlockEntity) host.server.m_7702_(new BlockPos(0, 0, -41));

        AbstractCannonProjectile shell = EntityType.Builder.m_20704_(AbstractCannonProjectile::new, MobCategory.MISC).m_20712_("shell").m_20615_(host.server);
        shell.setFuze(fuze);
        // The shell starts 30 blocks west of the target and moves straight north at 0.5 per tick,
        // off the line to (1, 1, -40). Being aligned after 40 ticks therefore shows that guidance
        // turned it.
        shell.m_6034_(-30, 1, -10);
        shell.m_20256_(new Vec3(0, 0, -0.5));
        host.server.m_7967_(shell);
        Vec3 target = new Vec3(1, 1, -40);
        host.tick(40);
        // A dot product of the two unit vectors above 0.99 means the heading is within about 8
        // degrees of the target direction.
        assertTrue(shell.m_20184_().m_82541_().m_82526_(target.m_82546_(shell.m_20182_()).m_82541_()) > 0.99);
        assertEquals(RadarEmissionType.FIRE_CONTROL, onShip.getPrimaryEmissionType());

        // The chaff goes halfway from the shell to the target and 5 blocks higher, so reaching it
        // means leaving the target line.
        Vec3 chaff = shell.m_20182_().m_82549_(target.m_82546_(shell.m_20182_()).m_82490_(0.5)).m_82520_(0, 5, 0);
        host.server.m_7967_(new ChaffCloudEntity(host.server, chaff));
        // The closest approach over 40 ticks is checked instead of the final position, because the
        // shell can pass through the cloud and move on.
        double closest = Double.MAX_VALUE;
        for (int i = 0; i < 40; i++) {
            host.tick(1);
            closest = Math.min(closest, shell.m_20182_().m_82554_(chaff));
        }
        assertTrue(closest < 1.0);
        // A tolerance of 1e-9 shows that guidance only turns the velocity and keeps its length at
        // 0.5.
        assertEquals(0.5, shell.m_20184_().m_82553_(), 1e-9);
        assertFalse(shell.m_213877_());
    }
}
