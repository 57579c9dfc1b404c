/*
 * Draws a missile entity by rendering the item that matches its definition, posed in the entity's
 * own frame. The render method pushes a pose and applies yaw and then pitch. It hands a fresh
 * stack to the item renderer taken from the provider context, then pops the pose before the base
 * renderer runs. itemOf maps the definition to its registered item, so the item registry must be
 * filled before any missile is drawn.
 */
package cc.zenbevia.iguidance.client.renderer.entity;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws each of the four missile types as its item, turned by the negated entity yaw (so the item's
 * +z points along the heading) plus the type's render offset, then by its pitch.
 */
public class MissileEntityRenderer extends EntityRenderer<MissileEntity> {
    /**
     * Taken once from the provider context and reused for every missile on every frame.
     */
    private final ItemRenderer itemRenderer;

    public MissileEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(MissileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        MissileDefinition definition = entity.getDefinition();
        // The push and the matching pop keep both rotations from reaching the base renderer and
        // the next entity drawn.
        poseStack.m_85836_();
        // Example: a yaw of 90 degrees with a zero offset gives a turn of -90 degrees about the
        // vertical axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_() + definition.renderYawOffsetDegrees()));
        // This is applied after the yaw, so the pitch tilts about the missile's own sideways axis
        // rather than the world's.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        this.itemRenderer.m_269128_(new ItemStack(itemOf(definition)), ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, bufferSource, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * The draw goes through the item renderer above, so this location only satisfies the base
     * class.
     */
    @Override
    public ResourceLocation m_5478_(MissileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    /**
     * The plain missile, and any definition not named below, falls back to the plain missile item.
     */
    private static Item itemOf(MissileDefinition definition) {
        return switch (definition) {
            case AGM -> ModItems.AGM.get();
            case HEAVY_AA_MISSILE -> ModItems.HEAVY_AA_MISSILE.get();
            case ANTISHIP_MISSILE -> ModItems.ANTISHIP_MISSILE.get();
            default -> ModItems.MISSILE.get();
        };
    }
}
