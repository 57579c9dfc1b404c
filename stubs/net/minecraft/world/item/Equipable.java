// Stand-in for Minecraft's equipable item (net.minecraft.world.item.Equipable); see README, 'Stand-ins'.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot m_40402_();

    // Puts the held stack into the item's slot and hands back what was worn there.
    default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack worn = player.m_6844_(m_40402_());
        player.m_8061_(m_40402_(), player.m_21120_(hand));
        player.m_21008_(hand, worn);
        return InteractionResultHolder.m_19092_(worn, level.f_46443_);
    }
}
