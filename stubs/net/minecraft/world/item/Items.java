// Stand-in for Minecraft's vanilla items (net.minecraft.world.item.Items); see README, 'Stand-ins'.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42749_ = new Item(new Item.Properties());

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "iron_nugget"), f_42749_);
    }
}
