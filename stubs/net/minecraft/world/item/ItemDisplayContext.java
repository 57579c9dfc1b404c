// Stand-in for Minecraft's item display contexts (net.minecraft.world.item.ItemDisplayContext); see README, 'Stand-ins'.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
