// Stand-in for Minecraft's entity renderer factory (net.minecraft.client.renderer.entity.EntityRendererProvider); see README, 'Stand-ins'.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public ItemRenderer m_174025_() { return itemRenderer; }
    }
}
