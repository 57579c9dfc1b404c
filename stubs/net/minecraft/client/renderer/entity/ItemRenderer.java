// Stand-in for Minecraft's item renderer (net.minecraft.client.renderer.entity.ItemRenderer); see README, 'Stand-ins'.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        // Unlike Minecraft, nothing is drawn: the stack, the context and a copy of the pose are
        // recorded.
        drawn.add(new Drawn(stack, context, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }
}
