// Stand-in for Create Big Cannons' cannon projectile (rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile); see README, 'Stand-ins'.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.munitions.fuzes.FuzeItem;

public class AbstractCannonProjectile extends Entity {
    private ItemStack fuze = ItemStack.f_41583_;

    public AbstractCannonProjectile(EntityType<?> type, Level level) { super(type, level); }

    public void setFuze(ItemStack fuze) { this.fuze = fuze; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Moves by velocity alone, without the gravity, drag and block hits of Create Big Cannons'
        // projectiles.
        m_146884_(m_20182_().m_82549_(m_20184_()));
        if (fuze.m_41720_() instanceof FuzeItem item && item.onProjectileTick(fuze, this)) m_146870_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
