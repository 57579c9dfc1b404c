// Stand-in for Create Big Cannons' fuze item base (rbasamoyai.createbigcannons.munitions.fuzes.FuzeItem); see README, 'Stand-ins'.
package rbasamoyai.createbigcannons.munitions.fuzes;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public class FuzeItem extends Item {
    public FuzeItem(Properties properties) { super(properties); }

    public boolean onProjectileTick(ItemStack stack, AbstractCannonProjectile projectile) { return false; }
}
