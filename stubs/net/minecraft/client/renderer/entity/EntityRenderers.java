// Stand-in for Minecraft's entity renderer registry (net.minecraft.client.renderer.entity.EntityRenderers); see README, 'Stand-ins'.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public static final LinkedHashMap<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
}
