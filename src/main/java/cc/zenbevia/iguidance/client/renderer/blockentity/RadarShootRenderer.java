/*
 * Draws a flat, pulsing emitter for RadarShootBlockEntity: a square glow and a narrow strip, both
 * at one fixed height. The per-frame method picks a color and a strip length from
 * isTargetDetected, and derives a pulse factor from world time plus partial tick. It then orients
 * the pose by the block's FACING value and hands one vertex consumer to the two helpers. Each
 * helper only sizes its rectangle and sets its alpha from the pulse, and both funnel into
 * drawQuad, which emits the four corners.
 */
package cc.zenbevia.iguidance.client.renderer.blockentity;

import cc.zenbevia.iguidance.world.level.block.RadarShootBlock;
import cc.zenbevia.iguidance.world.level.block.entity.RadarShootBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

public class RadarShootRenderer implements BlockEntityRenderer<RadarShootBlockEntity> {
    /**
     * Height passed as y to every drawQuad call; both quads share it, so they lie in one plane of
     * the adjusted pose.
     */
    private static final float SURFACE_Y = 0.159375F;

    public RadarShootRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(RadarShootBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Direction facing = blockEntity.m_58900_().m_61143_(RadarShootBlock.FACING);
        // A detected target switches to red 0xFFFF5555 and a longer strip, otherwise green
        // 0xFF2AC89B; only the low 24 bits matter, since the helpers replace the top byte with
        // their own alpha.
        int beamColor = blockEntity.isTargetDetected() ? 0xFFFF5555 : 0xFF2AC89B;
        // Divided by 16 in drawBeamStrip, so the strip is 10/16 = 0.625 long when a target is
        // detected and 6.5/16 = 0.40625 otherwise.
        float beamLength = blockEntity.isTargetDetected() ? 10.0F : 6.5F;
        // World time falls back to 0 when m_58904_() returns null, so the pulse is still computed;
        // adding partialTick keeps it moving between whole time steps, and 0.35 sets how fast the
        // argument advances.
        float pulse = 0.75F + 0.25F * Mth.m_14031_(((blockEntity.m_58904_() != null ? blockEntity.m_58904_().m_46467_() : 0L) + partialTick) * 0.35F);
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        // Uses the negated value taken from the FACING direction, so the strip's orientation
        // follows the block's facing instead of staying fixed.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        poseStack.m_85837_(0.0D, 0.125D, 0.0D);
        // One consumer from RenderType.m_285907_() is shared by both quads, so they are written in
        // call order: glow first, then strip.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_285907_());
        drawEmitterGlow(poseStack, consumer, 0.0F, 0.0F, pulse, beamColor);
        drawBeamStrip(poseStack, consumer, beamLength, pulse, beamColor);
        poseStack.m_85849_();
    }

    private static void drawEmitterGlow(PoseStack poseStack, VertexConsumer consumer, float x, float z, float pulse, int color) {
        // With pulse 1.0 the radius is 0.16 and alpha is 140 + 70 = 210; the same half-extent on
        // both axes around (x, z) makes the quad square.
        float radius = 0.12F + 0.04F * pulse;
        int alpha = 140 + (int) (70.0F * pulse);
        // Replaces the color's alpha byte: alpha 210 (0xD2) with green 0xFF2AC89B gives
        // 0xD22AC89B.
        int rgba = alpha << 24 | (color & 0x00FFFFFF);
        drawQuad(poseStack, consumer, x - radius, z - radius, x + radius, z + radius, SURFACE_Y, rgba);
    }

    private static void drawBeamStrip(PoseStack poseStack, VertexConsumer consumer, float length, float pulse, int color) {
        // At pulse 1.0 the half width is 0.055 and alpha is 96 + 64 = 160, so the strip is fainter
        // than the glow and widens slightly with the pulse.
        float halfWidth = 0.04F + 0.015F * pulse;
        int alpha = 96 + (int) (64.0F * pulse);
        int rgba = alpha << 24 | (color & 0x00FFFFFF);
        // The strip runs from z = -length/16 up to 0, so it starts at the glow's centre line and
        // extends only toward negative z in the rotated pose.
        drawQuad(poseStack, consumer, -halfWidth, -length / 16.0F, halfWidth, 0.0F, SURFACE_Y, rgba);
    }

    /**
     * Corners go out in the order (minX,minZ), (minX,maxZ), (maxX,maxZ), (maxX,minZ). Each gets
     * the same channels, the fixed OverlayTexture and LightTexture constants and the 0,1,0 triple;
     * only the position and the 0/1 pair passed to m_7421_ vary, matching each corner.
     */
    private static void drawQuad(PoseStack poseStack, VertexConsumer consumer, float minX, float minZ, float maxX, float maxZ, float y, int color) {
        PoseStack.Pose pose = poseStack.m_85850_();
        // Shifts and 0xFF masks isolate each byte, so 0xD22AC89B yields a=210, r=42, g=200, b=155.
        int a = (color >>> 24) & 0xFF;
        int r = (color >>> 16) & 0xFF;
        int g = (color >>> 8) & 0xFF;
        int b = color & 0xFF;

        consumer.m_252986_(pose.m_252922_(), minX, y, minZ)
                .m_6122_(r, g, b, a)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LightTexture.f_173040_)
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
        consumer.m_252986_(pose.m_252922_(), minX, y, maxZ)
                .m_6122_(r, g, b, a)
                .m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LightTexture.f_173040_)
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
        consumer.m_252986_(pose.m_252922_(), maxX, y, maxZ)
                .m_6122_(r, g, b, a)
                .m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LightTexture.f_173040_)
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
        consumer.m_252986_(pose.m_252922_(), maxX, y, minZ)
                .m_6122_(r, g, b, a)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LightTexture.f_173040_)
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
