/*
 * Flies missiles on the host and judges them by the host's recorded explosions and forced chunks.
 * launchAtMovingShip fires from MissileTubeTest's tube and then moves the target ship. fire
 * launches eastward at a fixed point, blastDistance ticks a missile until it is gone, and reload
 * round-trips one through its saved tag. The tests cover tracking a moved ship, the thrust, glide
 * and 1200-tick limit, capture by chaff, detonation on a block, and what a reload keeps.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import static cc.zenbevia.iguidance.world.level.block.entity.MissileTubeTest.loadAndPulse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModBlocks;
import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeTest;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** A missile's flight, and the guidance, fuse and save rules it rests on. */
class MissileEntityTest {
    final StandInHost host = new StandInHost();

    // Launched from the tube at the ship centred at (1, 1, -40); the ship then moves 6 blocks east.
    MissileEntity launchAtMovingShip() {
        MissileTubeTest.setUp(host, true, true);
        MissileEntity missile = loadAndPulse(host, ModItems.MISSILE.get()).get(0);
        // Translating by (6, 0, 0) moves the ship centred at (1, 1, -40) to (7, 1, -40), the point
        // the tests measure blasts from.
        VSGameUtilsKt.getShipObjectManagingPos(host.server, new BlockPos(0, 0, -40)).setShipToWorld(new Matrix4d().translation(6, 0, 0));
        return missile;
    }

    MissileEntity fire(Vec3 from, Vec3 to) {
        // No target id is given, so the fixed point `to` is what these tests rely on. The initial
        // direction is +x.
        MissileEntity missile = new MissileEntity(host.server, from, new Vec3(1, 0, 0), null, to);
        host.server.m_7967_(missile);
        return missile;
    }

    // Ticks until the missile is gone and returns its explosion's distance from the point, checking that
    // it held its chunk forced in flight and released it after.
    double blastDistance(MissileEntity missile, Vec3 point) {
        // The loop is capped at 200 ticks. Each tick it records the missile's chunk before
        // ticking, then requires that chunk to be forced exactly while the missile still exists.
        long chunk = 0;
        for (int i = 0; i < 200 && !missile.m_213877_(); i++) {
            chunk = missile.m_146902_().m_45588_();
            host.tick(1);
            assertEquals(!missile.m_213877_(), host.server.forcedChunks.contains(chunk));
        }
        // The last explosion is taken, so an earlier blast in the same test does not count. Its
        // radius must equal the definition's explosion power.
        Level.Blast blast = host.server.explosions.get(host.server.explosions.size() - 1);
        assertEquals(missile, blast.source());
        assertEquals(missile.getDefinition().stats().explosionPower(), blast.radius());
        return new Vec3(blast.x(), blast.y(), blast.z()).m_82554_(point);
    }

    @Test
    void launchedMissileFollowsItsMovingTargetAndDetonatesNearIt() {
        MissileEntity missile = launchAtMovingShip();
        // A blast within 3 blocks of the moved ship's centre counts as a hit.
        assertTrue(blastDistance(missile, new Vec3(7, 1, -40)) <= 3.0);
        assertTrue(host.server.forcedChunks.isEmpty());
    }

    @Test
    void missileThrustsThenGlidesAndGivesUpAfter1200Ticks() {
        MissileEntity missile = fire(new Vec3(0.5, 100, 0.5), new Vec3(100000, 100, 0.5));
        // Thrust brings the speed from 0.52 to 2.0 by the tenth tick. Gliding then multiplies it
        // by 0.995 per tick: 2.0 × 0.995 = 1.99.
        host.tick(1);
        assertEquals(0.52, missile.m_20184_().m_82553_(), 1e-9);
        host.tick(9);
        assertEquals(2.0, missile.m_20184_().m_82553_(), 1e-9);
        host.tick(1);
        assertEquals(1.99, missile.m_20184_().m_82553_(), 1e-9);
        // The missile is still present after 1200 ticks and gone at the 1201st, with no explosion
        // and no chunk left forced.
        host.tick(1189);
        assertFalse(missile.m_213877_());
        host.tick(1);
        assertTrue(missile.m_213877_());
        assertTrue(host.server.explosions.isEmpty());
        assertTrue(host.server.forcedChunks.isEmpty());
    }

    @Test
    void chaffOnTheLineCapturesTheMissileAndABlockInTheWayDetonatesIt() {
        // The cloud is about 4.5 blocks from the flight line at y 100.5 and z 0.5, inside the
        // radius of 6 asserted in ChaffCloudTest.
        Vec3 chaff = new Vec3(33, 100, 5);
        host.server.m_7967_(new ChaffCloudEntity(host.server, chaff));
        host.tick(1);
        assertTrue(blastDistance(fire(new Vec3(0.5, 100.5, 0.5), new Vec3(100.5, 100.5, 0.5)), chaff) <= 3.0);

        // The block spans x 10 to 11 on the flight line, and the blast lands exactly on its west
        // face.
        host.server.m_7731_(new BlockPos(10, 200, 0), ModBlocks.DISTURB_DEPLOY.get().m_49966_(), 3);
        assertEquals(0.0, blastDistance(fire(new Vec3(0.5, 200.5, 0.5), new Vec3(100.5, 200.5, 0.5)), new Vec3(10, 200.5, 0.5)), 1e-9);
    }

    @Test
    void savedMissileKeepsItsTargetThrustAndAimPoint() {
        // A reloaded missile still reaches the moved ship, so the target survives the save.
        assertTrue(blastDistance(reload(launchAtMovingShip()), new Vec3(7, 1, -40)) <= 3.0);

        Vec3 aim = new Vec3(40.5, 110.5, 0.5);
        MissileEntity glider = fire(new Vec3(0.5, 100.5, 0.5), aim);
        // At 11 ticks the glider is already gliding at 1.99. The copy's next tick gives 1.99 ×
        // 0.995, so the reload does not restart thrust.
        host.tick(11);
        MissileEntity copy = reload(glider);
        host.tick(1);
        assertEquals(1.99 * 0.995, copy.m_20184_().m_82553_(), 1e-9);
        assertTrue(blastDistance(copy, aim) <= 3.0);
    }

    MissileEntity reload(MissileEntity missile) {
        // The original is discarded and ticked once, so it and its chunk are gone before the copy
        // built from the saved tag is added.
        CompoundTag tag = missile.m_20240_(new CompoundTag());
        missile.m_146870_();
        host.tick(1);
        MissileEntity copy = ModEntities.MISSILE.get().m_20615_(host.server);
        copy.m_20258_(tag);
        host.server.m_7967_(copy);
        return copy;
    }
}
