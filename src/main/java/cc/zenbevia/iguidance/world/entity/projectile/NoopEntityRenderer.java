/*
 * Entity renderer that draws nothing for whatever entity type it is given. This lets a type have a
 * renderer registered without any visuals.
 */
package cc.zenbevia.iguidance.world.entity.projectile;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws nothing; entities that only need a registered renderer, such as chaff clouds, use it.
 */
public class NoopEntityRenderer<T extends Entity> extends EntityRenderer<T> {

    public NoopEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * There is no super call either, so the base class draws no name tag for these entities.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    /**
     * The base class requires this method; since nothing is drawn, the atlas is never used.
     */
    @Override
    public ResourceLocation m_5478_(T entity) {
        return TextureAtlas.f_118259_;
    }
}
