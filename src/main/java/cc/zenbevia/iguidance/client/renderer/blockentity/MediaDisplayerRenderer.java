/*
 * Supplies a renderer for MediaDisplayerBlockEntity that contributes nothing: the constructor
 * ignores its context and the m_6922_ override has an empty body, so every call leaves the pose
 * stack and buffers untouched.
 */
package cc.zenbevia.iguidance.client.renderer.blockentity;

import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class MediaDisplayerRenderer implements BlockEntityRenderer<MediaDisplayerBlockEntity> {
    public MediaDisplayerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(MediaDisplayerBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    }
}
