// Stand-in for Minecraft's world (net.minecraft.world.level.Level); see README, 'Stand-ins'.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    public long gameTime;
    public final Map<UUID, Entity> entities = new LinkedHashMap<>();
    public final List<Blast> explosions = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Set<BlockPos> powered = new HashSet<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public enum ExplosionInteraction { MOB }

    public record Blast(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {}

    public long m_46467_() { return gameTime; }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos).m_7651_();
            be = null;
        }
        if (be != null) {
            be.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock block && (be = block.m_142194_(pos, state)) != null) {
            be.m_142339_(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
        // Only bit 2 is acted on; in the game bit 1 also updates the neighbouring blocks, which
        // never happens here.
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        return true;
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Empty here; the game updates all six neighbours.
     */
    public void m_46717_(BlockPos pos, Block block) {}

    public void setPowered(BlockPos pos, boolean on) {
        if (on) powered.add(pos); else powered.remove(pos);
    }

    public boolean m_276867_(BlockPos pos) {
        if (powered.contains(pos)) return true;
        for (Direction direction : Direction.values()) {
            BlockPos next = pos.m_121945_(direction);
            BlockState state = m_8055_(next);
            // Conducting blocks do not relay strong power here, while the game also counts signals
            // passed through them.
            if (powered.contains(next) || state.m_60734_().m_6378_(state, this, next, direction) > 0) return true;
        }
        return false;
    }

    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_(), delta = to.m_82546_(from);
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        double best = Double.MAX_VALUE;
        BlockPos hit = null;
        int hitAxis = 0;
        // Every stored block counts as a full cube here, while the game tests each block's
        // collision shape.
        for (BlockPos pos : delta.m_82556_() == 0 ? Set.<BlockPos>of() : blocks.keySet()) {
            int[] p = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
            double near = -Double.MAX_VALUE, far = Double.MAX_VALUE;
            int axis = 0;
            for (int a = 0; a < 3; a++) {
                if (v[a] == 0) {
                    if (o[a] < p[a] || o[a] > p[a] + 1) far = -1;
                    continue;
                }
                double t1 = (p[a] - o[a]) / v[a], t2 = (p[a] + 1 - o[a]) / v[a];
                if (Math.min(t1, t2) > near) {
                    near = Math.min(t1, t2);
                    axis = a;
                }
                far = Math.min(far, Math.max(t1, t2));
            }
            if (near <= far && far >= 0 && near <= 1 && Math.max(near, 0) < best) {
                best = Math.max(near, 0);
                hit = pos;
                hitAxis = axis;
            }
        }
        if (hit == null) {
            int a = Math.abs(v[0]) >= Math.abs(v[1]) && Math.abs(v[0]) >= Math.abs(v[2]) ? 0 : Math.abs(v[1]) >= Math.abs(v[2]) ? 1 : 2;
            return BlockHitResult.m_82426_(to, face(a, v), new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
        }
        return new BlockHitResult(from.m_82549_(delta.m_82490_(best)), face(hitAxis, v), hit, best == 0);
    }

    private static Direction face(int axis, double[] v) {
        return switch (axis) {
            case 0 -> v[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> v[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> v[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }

    /**
     * Only records the blast; the game also destroys blocks and hurts entities around it.
     */
    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(new Blast(source, x, y, z, radius, interaction));
    }

    public boolean m_7967_(Entity entity) { return entities.putIfAbsent(entity.m_20148_(), entity) == null; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.values().stream().filter(e -> type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)).map(type::cast).toList();
    }

    public void tick() {
        gameTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) if (!be.m_58901_()) tick(be);
        for (Entity entity : List.copyOf(entities.values())) if (!entity.m_213877_()) entity.m_8119_();
        entities.values().removeIf(Entity::m_213877_);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(T be) {
        BlockState state = be.m_58900_();
        BlockEntityTicker<T> ticker = state.m_60734_() instanceof EntityBlock block ? block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_()) : null;
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}
