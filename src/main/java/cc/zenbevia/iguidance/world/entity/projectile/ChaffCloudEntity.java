/*
 * Chaff cloud that runs on the server for DURATION_TICKS (320) calls of m_8119_, sprays particles
 * in a flat disk of radius 6, and keeps its chunk forced through ChunkForceHelper until removal.
 * Missiles use the static helpers to test whether their line to a target passes within RADIUS of a
 * cloud's centre, and to pick the cloud nearest to them.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import cc.zenbevia.iguidance.init.ModEntities;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChaffCloudEntity extends Entity {
    /**
     * Horizontal radius of the particle disk, and the largest distance from the centre to a signal
     * line that still counts as jamming.
     */
    public static final double RADIUS = 6.0D;
    public static final int DURATION_TICKS = 20 * 16;

    /**
     * Counts server calls of m_8119_ and is saved as Life, so a reloaded cloud keeps only its
     * remaining time.
     */
    private int life;
    private long forcedChunk = Long.MIN_VALUE;

    public ChaffCloudEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ChaffCloudEntity(Level level, Vec3 position) {
        this(ModEntities.CHAFF_CLOUD.get(), level);
        this.m_146884_(position);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            this.updateForcedChunk(serverLevel);
            this.spawnParticles(serverLevel);
            this.life += 1;
            if (this.life >= DURATION_TICKS) {
                this.m_146870_();
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Releases the forced chunk before the base removal handling; the sentinel check skips a
        // cloud that never forced a chunk.
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.forcedChunk != Long.MIN_VALUE) {
            ChunkForceHelper.setForced(serverLevel, ChunkPos.m_45592_(this.forcedChunk), ChunkPos.m_45602_(this.forcedChunk), false);
        }
        super.m_142687_(reason);
    }

    /**
     * The old chunk is released before the new one is forced. forcedChunk is not saved, so after
     * loading it restarts at Long.MIN_VALUE and the next call forces the chunk again.
     */
    private void updateForcedChunk(ServerLevel level) {
        long current = this.m_146902_().m_45588_();
        if (current == this.forcedChunk) {
            return;
        }
        if (this.forcedChunk != Long.MIN_VALUE) {
            ChunkForceHelper.setForced(level, ChunkPos.m_45592_(this.forcedChunk), ChunkPos.m_45602_(this.forcedChunk), false);
        }
        this.forcedChunk = current;
        ChunkForceHelper.setForced(level, this.m_146902_().f_45578_, this.m_146902_().f_45579_, true);
    }

    private void spawnParticles(ServerLevel level) {
        // Draws 20 offsets, with x and z within ±6 and y within ±1.8, and drops those outside the
        // horizontal circle of radius 6, so each call spawns between 0 and 20 particles.
        for (int i = 0; i < 20; i++) {
            double ox = (this.f_19796_.m_188500_() - 0.5D) * RADIUS * 2.0D;
            double oy = (this.f_19796_.m_188500_() - 0.5D) * RADIUS * 0.6D;
            double oz = (this.f_19796_.m_188500_() - 0.5D) * RADIUS * 2.0D;
            if (ox * ox + oz * oz > RADIUS * RADIUS) {
                continue;
            }
            level.m_8767_(ParticleTypes.f_123796_, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 1, 0.1, 0.05, 0.1, 0.0);
        }
    }

    /**
     * Example: from (0,0,0) to (10,0,0) with the cloud at (5,4,0) gives the closest point (5,0,0)
     * and a squared distance of 16, which is at most 36, so the cloud jams.
     */
    public boolean intersectsSignal(Vec3 from, Vec3 to) {
        Vec3 closest = closestPointOnSegment(from, to, this.m_20182_());
        return closest.m_82557_(this.m_20182_()) <= RADIUS * RADIUS;
    }

    /**
     * Keeps the clouds in the padded box that cross the segment and returns the one nearest to
     * from, or null when there is none.
     */
    public static ChaffCloudEntity findBestJammingCloud(Level level, Vec3 from, Vec3 to) {
        List<ChaffCloudEntity> clouds = level.m_45976_(ChaffCloudEntity.class, searchBox(from, to));
        return clouds.stream()
                .filter(cloud -> cloud.intersectsSignal(from, to))
                .min(Comparator.comparingDouble(cloud -> cloud.m_20182_().m_82557_(from)))
                .orElse(null);
    }

    public static List<ChaffCloudEntity> getCloudsAround(Level level, Vec3 center, double range) {
        return level.m_45976_(ChaffCloudEntity.class, new AABB(center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
                center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range));
    }

    /**
     * Widening the endpoint box by RADIUS on every axis keeps every cloud whose centre lies within
     * RADIUS of the segment inside the search.
     */
    private static AABB searchBox(Vec3 from, Vec3 to) {
        return new AABB(Math.min(from.f_82479_, to.f_82479_) - RADIUS, Math.min(from.f_82480_, to.f_82480_) - RADIUS, Math.min(from.f_82481_, to.f_82481_) - RADIUS,
                Math.max(from.f_82479_, to.f_82479_) + RADIUS, Math.max(from.f_82480_, to.f_82480_) + RADIUS, Math.max(from.f_82481_, to.f_82481_) + RADIUS);
    }

    /**
     * The projection parameter t is clamped to 0..1 so the result stays between a and b; a segment
     * with squared length ≤ 1e-6 is treated as the point a.
     */
    private static Vec3 closestPointOnSegment(Vec3 a, Vec3 b, Vec3 point) {
        Vec3 ab = b.m_82546_(a);
        double t = ab.m_82556_() <= 1.0E-6D ? 0.0D : point.m_82546_(a).m_82526_(ab) / ab.m_82556_();
        t = Mth.m_14008_(t, 0.0D, 1.0D);
        return a.m_82549_(ab.m_82490_(t));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.life = tag.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life", this.life);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
