// Stand-in for Minecraft's block placing context (net.minecraft.world.item.context.BlockPlaceContext); see README, 'Stand-ins'.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    // Places against the clicked face, in the block next to the clicked one.
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        this.placePos = m_43718_().m_82425_().m_121945_(m_43718_().m_82434_());
    }

    @Override
    public BlockPos m_8083_() { return placePos; }

    public boolean m_7059_() { return m_43725_().m_8055_(placePos).m_60795_(); }

    public Direction m_7820_() {
        Vec3 look = m_43723_().m_20154_();
        return Direction.m_122372_((float) look.f_82479_, (float) look.f_82480_, (float) look.f_82481_);
    }
}
