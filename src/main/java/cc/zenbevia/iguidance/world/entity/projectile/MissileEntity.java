/*
 * Flies a guided missile on the server. Each call of m_8119_ resolves an aim point, lets a chaff
 * cloud on the line to it take over as target, blends the heading toward it, and applies thrust or
 * glide drag. The missile explodes on a block hit, a collision flag or within fuse range, and ends
 * once f_19797_ passes 1200. Tuning comes from the MissileDefinition fixed at construction, while
 * targetId, lastKnownTargetPos and thrustTicksRemaining carry state between calls and into the
 * saved tag. The chunk under the missile stays forced, and unjammed missiles warn radar receivers
 * on the target ship.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarThreat;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarWarningReceiverRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MissileEntity extends Entity {
    private final MissileDefinition definition;
    private final MissileDefinition.MissileStats stats;

    /**
     * May hold a ship target's UUID or a chaff cloud's, and is replaced by a cloud's UUID when
     * that cloud jams; null leaves only lastKnownTargetPos.
     */
    private UUID targetId;
    private Vec3 lastKnownTargetPos = Vec3.f_82478_;
    private int thrustTicksRemaining;
    /**
     * Packed chunk position currently forced, or Long.MIN_VALUE when none is; it is not saved, so
     * after loading the chunk is forced again on the next call.
     */
    private long forcedChunk = Long.MIN_VALUE;

    public MissileEntity(EntityType<?> type, Level level) {
        // Takes the definition from the entity type through ModEntities.definitionOf.
        this(type, level, ModEntities.definitionOf(type));
    }

    protected MissileEntity(EntityType<?> type, Level level, MissileDefinition definition) {
        super(type, level);
        this.definition = definition;
        this.stats = definition.stats();
        this.thrustTicksRemaining = this.stats.thrustTicks();
        this.f_19794_ = false;
    }

    /**
     * Always uses the ModEntities.MISSILE type; subclasses use the protected overload to pass
     * their own type and definition.
     */
    public MissileEntity(Level level, Vec3 pos, Vec3 initialDir, UUID targetId, Vec3 targetPos) {
        this(ModEntities.MISSILE.get(), level);
        this.initializeLaunch(pos, initialDir, targetId, targetPos);
    }

    protected MissileEntity(EntityType<?> type, Level level, MissileDefinition definition, Vec3 pos, Vec3 initialDir,
                            UUID targetId, Vec3 targetPos) {
        this(type, level, definition);
        this.initializeLaunch(pos, initialDir, targetId, targetPos);
    }

    /**
     * The launch velocity has length 0.30 along initialDir whatever initialDir's length is, and
     * the rotation is matched to it at once.
     */
    protected final void initializeLaunch(Vec3 pos, Vec3 initialDir, UUID targetId, Vec3 targetPos) {
        this.targetId = targetId;
        this.lastKnownTargetPos = targetPos;
        this.m_146884_(pos);
        this.m_20256_(initialDir.m_82541_().m_82490_(0.30D));
        this.updateRotationFromVelocity();
    }

    public MissileDefinition getDefinition() {
        return this.definition;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Guidance, movement and explosions run only on the server.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        this.updateForcedChunk(serverLevel);
        Vec3 targetPos = this.resolveTargetPosition(serverLevel);
        Vec3 desired = targetPos.m_82546_(this.m_20182_()).m_82541_();

        // A chaff cloud on the line to the target captures the missile and becomes its new target.
        ChaffCloudEntity jammingCloud = ChaffCloudEntity.findBestJammingCloud(serverLevel, this.m_20182_(), targetPos);
        boolean jammed = jammingCloud != null;
        if (jammingCloud != null) {
            // The target switches only to a new cloud, so lastKnownTargetPos resets once per
            // cloud; later calls follow the cloud through its UUID in resolveTargetPosition.
            if (!jammingCloud.m_20148_().equals(this.targetId)) {
                this.targetId = jammingCloud.m_20148_();
                this.lastKnownTargetPos = jammingCloud.m_20182_();
            }
            desired = jammingCloud.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        }

        Vec3 velocity = this.m_20184_();
        double speed = velocity.m_82553_();
        // A stationary missile has no heading to blend from, so it first gets speed 0.2 along
        // desired.
        if (speed < 0.0001D) {
            velocity = desired.m_82490_(0.2D);
            speed = velocity.m_82553_();
        }

        Vec3 currentDir = velocity.m_82541_();
        // With turnRate 0.13, each call closes 13% of the gap between the current and desired unit
        // vectors before the result is renormalized.
        Vec3 blended = currentDir.m_165921_(desired, this.stats.turnRate()).m_82541_();

        // For MISSILE, speed starts at 0.30 and reads 0.52, 0.74, … 1.84 after seven calls, then
        // is capped at 2.0 on the eighth. After thrust ends, glideDrag 0.995 removes 0.5% of the
        // speed per call.
        if (this.thrustTicksRemaining > 0) {
            speed = Math.min(this.stats.maxSpeed(), speed + this.stats.thrustAccel());
            this.thrustTicksRemaining--;
            spawnThrustParticles(serverLevel, blended);
        } else {
            speed *= this.stats.glideDrag();
        }

        Vec3 nextVelocity = blended.m_82490_(speed);
        Vec3 startPos = this.m_20182_();

        // Ray-tracing the step before moving, against block colliders and ignoring fluids, keeps a
        // fast missile from skipping thin blocks; on a hit it moves to the hit point and explodes
        // there.
        BlockHitResult blockHit = detectBlockCollision(serverLevel, startPos, startPos.m_82549_(nextVelocity));
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            this.m_146884_(blockHit.m_82450_());
            explode(serverLevel);
            return;
        }

        this.m_20256_(nextVelocity);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.updateRotationFromVelocity();

        if (this.f_19862_ || this.f_19863_) {
            explode(serverLevel);
            return;
        }

        // The fuse measures against targetPos from the start of this call, not the jamming cloud;
        // for MISSILE, 3.0 becomes the squared limit 9.0.
        if (this.m_20182_().m_82557_(targetPos) <= this.stats.proximityFuseDistance() * this.stats.proximityFuseDistance()) {
            explode(serverLevel);
            return;
        }

        if (this.f_19797_ > 20 * 60) {
            this.m_146870_();
            return;
        }

        // A jammed missile sends no warning.
        sendFireControlWarning(serverLevel, jammed);
    }

    /**
     * Checks a chaff cloud with targetId first, then a loaded ship whose target UUID matches,
     * inside a cube of half-size targetSearchRadius around the missile. Otherwise it falls back to
     * lastKnownTargetPos, which each success refreshes, so a lost target leaves the last seen
     * point.
     */
    private Vec3 resolveTargetPosition(ServerLevel level) {
        if (this.targetId != null) {
            Entity maybeCloud = level.m_8791_(this.targetId);
            if (maybeCloud instanceof ChaffCloudEntity cloud) {
                this.lastKnownTargetPos = cloud.m_20182_();
                return this.lastKnownTargetPos;
            }

            PhysicsShipSnapshot ship = ShipPhysicsCompat.findLoadedShipByTargetUuid(
                    level,
                    this.targetId,
                    new AABB(
                            this.m_20182_().f_82479_ - this.stats.targetSearchRadius(), this.m_20182_().f_82480_ - this.stats.targetSearchRadius(), this.m_20182_().f_82481_ - this.stats.targetSearchRadius(),
                            this.m_20182_().f_82479_ + this.stats.targetSearchRadius(), this.m_20182_().f_82480_ + this.stats.targetSearchRadius(), this.m_20182_().f_82481_ + this.stats.targetSearchRadius()
                    )
            );
            if (ship != null) {
                this.lastKnownTargetPos = ship.worldCenter();
                return this.lastKnownTargetPos;
            }
        }
        return this.lastKnownTargetPos;
    }

    private void sendFireControlWarning(ServerLevel level, boolean jammed) {
        if (this.targetId == null || jammed) {
            return;
        }

        // Only receivers whose managing ship's target UUID equals targetId get a FIRE_CONTROL
        // threat on band N, carrying this missile's UUID, its distance and position, and m_46467_
        // from the level.
        for (RadarWarningReceiverBlockEntity receiver : RadarWarningReceiverRegistry.snapshot(level)) {
            PhysicsShipSnapshot ship = ShipPhysicsCompat.getManagingShip(receiver);
            UUID shipTargetId = ShipPhysicsCompat.getShipTargetUuid(ship);
            if (shipTargetId == null || !this.targetId.equals(shipTargetId)) {
                continue;
            }

            receiver.receiveThreat(new RadarThreat(
                    this.m_20148_(),
                    RadarBand.N,
                    RadarEmissionType.FIRE_CONTROL,
                    receiver.getGlobalReceiverPosition().m_82554_(this.m_20182_()),
                    this.m_20182_(),
                    level.m_46467_()
            ));
        }
    }

    private void spawnThrustParticles(ServerLevel level, Vec3 dir) {
        // The particles sit 0.8 blocks behind the position from before this call's move, opposite
        // the new heading.
        Vec3 tail = this.m_20182_().m_82546_(dir.m_82490_(0.8D));
        level.m_8767_(ParticleTypes.f_123777_, tail.f_82479_, tail.f_82480_, tail.f_82481_, 3, 0.05D, 0.05D, 0.05D, 0.0D);
    }

    private BlockHitResult detectBlockCollision(ServerLevel level, Vec3 from, Vec3 to) {
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
    }

    /**
     * Power comes from the stats (7.0 for MISSILE, 16.0 for ANTISHIP_MISSILE); every caller
     * returns right after this call.
     */
    private void explode(ServerLevel level) {
        level.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.stats.explosionPower(), Level.ExplosionInteraction.MOB);
        this.m_146870_();
    }

    /**
     * Below a squared speed of 1e-6 the previous rotation is kept. Yaw comes from x and z shifted
     * by −90 degrees, pitch from y against horizontal speed, negated, and both are copied into
     * f_19859_ and f_19860_.
     */
    private void updateRotationFromVelocity() {
        Vec3 v = this.m_20184_();
        if (v.m_82556_() > 1.0E-6D) {
            double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
            this.m_146922_((float) (Mth.m_14136_(v.f_82481_, v.f_82479_) * (180.0F / Math.PI)) - 90.0F);
            this.m_146926_((float) -(Mth.m_14136_(v.f_82480_, horizontal) * (180.0F / Math.PI)));
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
    }

    /**
     * Only a change of packed chunk position releases the old chunk and forces the new one, so
     * this missile forces at most one chunk at a time.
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

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.forcedChunk != Long.MIN_VALUE) {
            ChunkForceHelper.setForced(serverLevel, ChunkPos.m_45592_(this.forcedChunk), ChunkPos.m_45602_(this.forcedChunk), false);
        }
        super.m_142687_(reason);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each saved field is optional; TargetX alone decides whether all three coordinates are
        // read, and ThrustTicks lets a reloaded missile resume thrust or glide.
        if (tag.m_128403_("TargetId")) {
            this.targetId = tag.m_128342_("TargetId");
        }
        if (tag.m_128441_("TargetX")) {
            this.lastKnownTargetPos = new Vec3(tag.m_128459_("TargetX"), tag.m_128459_("TargetY"), tag.m_128459_("TargetZ"));
        }
        this.thrustTicksRemaining = tag.m_128451_("ThrustTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.targetId != null) {
            tag.m_128362_("TargetId", this.targetId);
        }
        tag.m_128347_("TargetX", this.lastKnownTargetPos.f_82479_);
        tag.m_128347_("TargetY", this.lastKnownTargetPos.f_82480_);
        tag.m_128347_("TargetZ", this.lastKnownTargetPos.f_82481_);
        tag.m_128405_("ThrustTicks", this.thrustTicksRemaining);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
