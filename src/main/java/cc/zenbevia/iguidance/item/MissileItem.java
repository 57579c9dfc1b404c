/*
 * Item form of a missile. It carries a fixed MissileDefinition, which the tube reads through
 * getMissileDefinition and the tooltip shows as a gray translated line under the base lines.
 */
package cc.zenbevia.iguidance.item;

import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A missile a missile tube can load; the definition decides which entity the tube launches.
 */
public class MissileItem extends Item {
    /**
     * Set once in the constructor and shared by every stack of this item.
     */
    private final MissileDefinition missileDefinition;

    public MissileItem(MissileDefinition missileDefinition, Properties properties) {
        super(properties);
        this.missileDefinition = missileDefinition;
    }

    public MissileDefinition getMissileDefinition() {
        return this.missileDefinition;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        // Appended after the superclass's lines, so it appears below any lines they add.
        tooltipComponents.add(Component.m_237115_(this.missileDefinition.tooltipKey()).m_130940_(ChatFormatting.GRAY));
    }
}
