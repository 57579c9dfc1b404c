// Stand-in for Minecraft's block entity renderer registry (net.minecraft.client.renderer.blockentity.BlockEntityRenderers); see README, 'Stand-ins'.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    public static final LinkedHashMap<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
}
