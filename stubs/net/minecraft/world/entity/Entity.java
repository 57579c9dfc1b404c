// Stand-in for Minecraft's entity base (net.minecraft.world.entity.Entity); see README, 'Stand-ins'.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.CuriosCapability;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public boolean f_19794_;
    public boolean f_19862_;
    public boolean f_19863_;
    public int f_19797_;
    public float f_19859_;
    public float f_19860_;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    public int m_19879_() { return id; }

    public Level m_9236_() { return level; }

    public void m_284535_(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public ChunkPos m_146902_() { return new ChunkPos((int) Math.floor(m_20185_()) >> 4, (int) Math.floor(m_20189_()) >> 4); }

    /**
     * Sized from the type alone on each call, whereas Minecraft's box follows the entity's current
     * dimensions.
     */
    public AABB m_20191_() {
        double w = type.m_20678_() / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.m_20679_(), m_20189_() + w);
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public double m_20275_(double x, double y, double z) { return position.m_82557_(new Vec3(x, y, z)); }

    public double m_20238_(Vec3 pos) { return position.m_82557_(pos); }

    // Unless noPhysics (f_19794_), stops at the first block on the way and flags the collision.
    public void m_6478_(MoverType type, Vec3 delta) {
        // Clips only the position point and drops the rest of the move at the hit, whereas
        // Minecraft moves the box axis by axis and slides along walls.
        Vec3 to = position.m_82549_(delta);
        f_19862_ = f_19863_ = false;
        if (!f_19794_) {
            BlockHitResult hit = level.m_45547_(new ClipContext(position, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                to = hit.m_82450_();
                f_19863_ = hit.m_82434_().m_122430_() != 0;
                f_19862_ = !f_19863_;
            }
        }
        m_146884_(to);
    }

    public void m_8119_() {
        f_19797_++;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /**
     * Only records the reason, whereas Minecraft also takes the entity out of its level.
     */
    public void m_142687_(RemovalReason reason) { removalReason = reason; }

    public boolean m_213877_() { return removalReason != null; }

    /**
     * Writes separate keys such as X, MotionX and YRot where Minecraft writes Pos, Motion and
     * Rotation lists, so tags don't carry over between the two.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = f_19859_ = tag.m_128457_("YRot");
        xRot = f_19860_ = tag.m_128457_("XRot");
        // Throws IllegalArgumentException when there is no UUID entry, whereas Minecraft keeps the
        // current UUID in that case.
        uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    // Answers the Curios stand-in's inventory (players only); no other capability is attached to entities here.
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return cap == CuriosCapability.INVENTORY ? CuriosCapability.getCuriosInventory(this).cast() : LazyOptional.empty();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    public enum RemovalReason { DISCARDED }
}
