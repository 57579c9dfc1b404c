/*
 * Follows a chaff cloud from deployment to expiry. A disturb deploy launches it, a radar behind it
 * then sees CHAFF instead of the ship, and it keeps chunk 0 forced and emits particles near its z.
 * A missile and a fuzed shell aimed at the ship are drawn to it until it expires. The other tests
 * check the segment test and radius used for capture, the choice of the cloud nearest a signal's
 * start, and that a saved cloud resumes its remaining life and then releases its chunk.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/** The chaff cloud's life, particles, forced chunk, radar hiding and capture of guided weapons. */
class ChaffCloudTest {
    final StandInHost h = new StandInHost();

    SearchRadarBlockEntity radar(BlockPos pos) {
        h.place(pos, new ItemStack(ModItems.SEARCH_RADAR.get()));
        return (SearchRadarBlockEntity) h.server.m_7702_(pos);
    }

    static List<String> names(SearchRadarBlockEntity radar) {
        return radar.getCachedTargets().stream().map(SearchRadarTrackedTarget::name).toList();
    }

    ChaffCloudEntity cloud(Vec3 pos) {
        ChaffCloudEntity cloud = new ChaffCloudEntity(h.server, pos);
        h.server.m_7967_(cloud);
        return cloud;
    }

    @Test
    void deployedCloudHidesTheShipAndCapturesWeaponsForItsLife() {
        Ship ship = new Ship(7, "target", new BlockPos(7000, 0, 0), new BlockPos(7002, 2, 2));
        ship.setShipToWorld(new Matrix4d().translation(-7001, 3.5, 28.5)); // centre (0.5, 5, 30)
        VSGameUtilsKt.addShip(h.server, ship);
        // The cloud will sit between behind at z -20 and the ship at z 30. The radar aside locks
        // the ship from the side, which gives the weapons below a ship target id.
        SearchRadarBlockEntity behind = radar(new BlockPos(0, 0, -20)), aside = radar(new BlockPos(40, 0, 30));
        h.tick(1);
        UUID shipId = aside.getCachedTargets().get(0).id();
        aside.setTrackedTargetId(shipId);

        BlockPos deploy = new BlockPos(0, 0, 3);
        h.place(deploy, new ItemStack(ModItems.DISTURB_DEPLOY.get()));
        // Four nuggets are exactly one launch. The ten powered ticks let the cloud appear and the
        // radar behind refresh its list.
        h.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42749_, 4));
        h.rightClick(deploy);
        h.power(deploy, true);
        h.tick(10);
        assertEquals(List.of("CHAFF"), names(behind));
        // 0L is the packed key of chunk (0, 0), which holds the cloud.
        assertTrue(h.server.forcedChunks.contains(0L));
        assertFalse(h.server.particles.isEmpty());
        // Every particle is of one type and lies within 6 blocks of the cloud's z, 2.3.
        assertTrue(h.server.particles.stream().allMatch(p -> p.type() == ParticleTypes.f_123796_ && Math.abs(p.z() - 2.3) <= 6));

        Vec3 start = new Vec3(0.5, 5, -10), ahead = new Vec3(0, 0, 1);
        // The missile starts at z -10 and aims at the ship's centre, so its line crosses the
        // cloud.
        MissileEntity missile = new MissileEntity(h.server, start, ahead, shipId, new Vec3(0.5, 5, 30));
        AbstractCannonProjectile shell = EntityType.Builder.m_20704_(AbstractCannonProjectile::new, MobCategory.MISC).m_20712_("shell").m_20615_(h.server);
        ItemStack fuze = new ItemStack(ModItems.GUIDANCE_FUZE.get());
        h.player.m_21008_(InteractionHand.MAIN_HAND, fuze);
        // The sneak-use binds the fuze to the radar aside, the one that holds the lock, before the
        // fuze goes on the shell.
        h.player.m_20260_(true);
        h.rightClick(aside.m_58899_());
        shell.setFuze(fuze);
        shell.m_146884_(start);
        shell.m_20256_(ahead);
        h.server.m_7967_(missile);
        h.server.m_7967_(shell);
        h.tick(1);
        // The missile's saved TargetId now resolves to the cloud entity instead of the ship.
        ChaffCloudEntity cloud = (ChaffCloudEntity) h.server.m_8791_(missile.m_20240_(new CompoundTag()).m_128342_("TargetId"));
        // The cloud appears 1.2 blocks north of the deploy's centre at (0.5, 0.5, 3.5).
        assertEquals(new Vec3(0.5, 0.5, 2.3), cloud.m_20182_());
        // The shell starts at y 5 and the cloud is at y 0.5, so a falling velocity shows it has
        // turned toward the cloud.
        assertTrue(shell.m_20184_().f_82480_ < 0);

        // The cloud still exists after these ticks and is gone after 11 more. Once it is gone, the
        // radar behind reports the ship again.
        h.tick(319 - 11);
        assertFalse(cloud.m_213877_());
        h.tick(11);
        assertTrue(cloud.m_213877_());
        assertEquals(List.of("target"), names(behind));
    }

    @Test
    void captureNeedsTheSegmentWithinTheRadiusAndPrefersTheNearestCloud() {
        ChaffCloudEntity far = cloud(new Vec3(0, 0, 0)), near = cloud(new Vec3(-10, 0, 0));
        // The lines at y 5.9 and y 6.1 bracket a capture radius of 6. The segment from x 20 to x
        // 6.1 stops short, so only the segment is tested, not the whole line. A zero-length
        // segment at distance 5 still counts.
        assertTrue(far.intersectsSignal(new Vec3(-20, 5.9, 0), new Vec3(20, 5.9, 0)));
        assertFalse(far.intersectsSignal(new Vec3(-20, 6.1, 0), new Vec3(20, 6.1, 0)));
        assertFalse(far.intersectsSignal(new Vec3(20, 0, 0), new Vec3(6.1, 0, 0)));
        assertTrue(far.intersectsSignal(new Vec3(3, 4, 0), new Vec3(3, 4, 0)));
        // Both clouds lie on the x-axis signal, and the one nearer the start wins, so reversing
        // the direction swaps the answer. At y 7 the signal passes more than 6 from both clouds,
        // and none is found.
        assertSame(near, ChaffCloudEntity.findBestJammingCloud(h.server, new Vec3(-30, 0, 0), new Vec3(30, 0, 0)));
        assertSame(far, ChaffCloudEntity.findBestJammingCloud(h.server, new Vec3(30, 0, 0), new Vec3(-30, 0, 0)));
        assertNull(ChaffCloudEntity.findBestJammingCloud(h.server, new Vec3(-30, 7, 0), new Vec3(30, 7, 0)));
    }

    @Test
    void savedCloudKeepsItsRemainingLifeThenReleasesItsChunk() {
        ChaffCloudEntity old = cloud(Vec3.f_82478_);
        // After 300 ticks the saved tag goes to a new entity. The old cloud is discarded and given
        // a tick to end before the copy is added. The copy then lasts 20 more ticks, 320 in all,
        // and leaves no chunk forced.
        h.tick(300);
        ChaffCloudEntity loaded = new ChaffCloudEntity(ModEntities.CHAFF_CLOUD.get(), h.server);
        loaded.m_20258_(old.m_20240_(new CompoundTag()));
        old.m_146870_();
        h.tick(1);
        h.server.m_7967_(loaded);
        h.tick(19);
        assertFalse(loaded.m_213877_());
        h.tick(1);
        assertTrue(loaded.m_213877_());
        assertTrue(h.server.forcedChunks.isEmpty());
    }
}
