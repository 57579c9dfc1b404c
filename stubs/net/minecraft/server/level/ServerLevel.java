// Stand-in for Minecraft's server world (net.minecraft.server.level.ServerLevel); see README, 'Stand-ins'.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public Level client;
    public final List<Particles> particles = new ArrayList<>();
    public final Set<Long> forcedChunks = new HashSet<>();

    public ServerLevel() { super(false); }

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    /**
     * Only records the call, while Minecraft sends packets and returns how many players got them.
     */
    public void m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
    }

    public Entity m_8791_(UUID id) {
        Entity entity = entities.get(id);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    public boolean setChunkForced(int x, int z, boolean forced) {
        long key = x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Copies state and block entity data straight into client, if set, instead of sending
        // packets.
        if (client == null) return;
        client.m_7731_(pos, newState, 0);
        BlockEntity be = m_7702_(pos), copy = client.m_7702_(pos);
        if (be != null && copy != null) copy.m_142466_(be.m_5995_());
    }

    @Override
    public void tick() {
        super.tick();
        if (client != null) client.gameTime = gameTime;
    }
}
