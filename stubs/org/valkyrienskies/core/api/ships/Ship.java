// Stand-in for Valkyrien Skies' ship (org.valkyrienskies.core.api.ships.Ship); see README, 'Stand-ins'.
package org.valkyrienskies.core.api.ships;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Vector3d;

public class Ship {
    private final long id;
    private final String slug;
    private final BlockPos yardMin;
    private final BlockPos yardMax;
    private final Matrix4d shipToWorld = new Matrix4d();
    private final Matrix4d worldToShip = new Matrix4d();

    public Ship(long id, String slug, BlockPos yardMin, BlockPos yardMax) {
        this.id = id;
        this.slug = slug;
        this.yardMin = yardMin;
        this.yardMax = yardMax;
    }

    public long getId() { return id; }

    public String getSlug() { return slug; }

    public Matrix4dc getShipToWorld() { return shipToWorld; }

    public Matrix4dc getWorldToShip() { return worldToShip; }

    public void setShipToWorld(Matrix4dc transform) {
        shipToWorld.set(transform);
        transform.invert(worldToShip);
    }

    public boolean isInYard(BlockPos pos) {
        return pos.m_123341_() >= yardMin.m_123341_() && pos.m_123341_() <= yardMax.m_123341_()
                && pos.m_123342_() >= yardMin.m_123342_() && pos.m_123342_() <= yardMax.m_123342_()
                && pos.m_123343_() >= yardMin.m_123343_() && pos.m_123343_() <= yardMax.m_123343_();
    }

    /**
     * Returns a Minecraft AABB from the eight corners of the yard box, where Valkyrien Skies gives
     * a JOML AABBdc.
     */
    public AABB getWorldAABB() {
        Vector3d min = new Vector3d(Double.MAX_VALUE);
        Vector3d max = new Vector3d(-Double.MAX_VALUE);
        for (int corner = 0; corner < 8; corner++) {
            Vector3d p = shipToWorld.transformPosition(new Vector3d(
                    (corner & 1) == 0 ? yardMin.m_123341_() : yardMax.m_123341_() + 1,
                    (corner & 2) == 0 ? yardMin.m_123342_() : yardMax.m_123342_() + 1,
                    (corner & 4) == 0 ? yardMin.m_123343_() : yardMax.m_123343_() + 1));
            min.min(p);
            max.max(p);
        }
        return new AABB(min.x, min.y, min.z, max.x, max.y, max.z);
    }
}
