/*
 * Classifies an ItemStack by its item: isMissile tests for a MissileItem, and definitionOf returns
 * that item's MissileDefinition, or null for any other item.
 */
package cc.zenbevia.iguidance.item;

import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;

import net.minecraft.world.item.ItemStack;

public final class MissileItems {
    private MissileItems() {
    }

    public static boolean isMissile(ItemStack stack) {
        return stack.m_41720_() instanceof MissileItem;
    }

    public static MissileDefinition definitionOf(ItemStack stack) {
        if (stack.m_41720_() instanceof MissileItem missileItem) {
            return missileItem.getMissileDefinition();
        }
        return null;
    }
}
