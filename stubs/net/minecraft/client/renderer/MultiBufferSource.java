// Stand-in for Minecraft's render buffer source (net.minecraft.client.renderer.MultiBufferSource); see README, 'Stand-ins'.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
}
