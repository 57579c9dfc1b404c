// The stand-in host's own buffer source (not a Minecraft class): records each vertex renderers draw, after the pose
// transform, with its colour; see README, 'Stand-ins'.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingBufferSource implements MultiBufferSource {
    public record Vertex(RenderType type, Vector3f pos, int argb) {}

    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        return new VertexConsumer() {
            private Vector3f pos;
            private int argb;

            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                pos = pose.transformPosition(x, y, z, new Vector3f());
                return this;
            }

            public VertexConsumer m_6122_(int r, int g, int b, int a) {
                argb = a << 24 | r << 16 | g << 8 | b;
                return this;
            }

            // Texture, overlay, light and normal values are dropped; each m_5752_ records only the
            // transformed position and the colour.
            public VertexConsumer m_7421_(float u, float v) { return this; }

            public VertexConsumer m_86008_(int overlay) { return this; }

            public VertexConsumer m_85969_(int light) { return this; }

            public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

            public void m_5752_() { vertices.add(new Vertex(type, pos, argb)); }
        };
    }
}
