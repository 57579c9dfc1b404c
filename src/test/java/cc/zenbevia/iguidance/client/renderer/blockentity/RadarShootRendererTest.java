/*
 * Takes the renderer the mod registered for the radar shoot's block entity type, renders the
 * client copy of a placed block into a RecordingBufferSource and checks the recorded vertices.
 * Each render must yield eight vertices, which the tests read as a four-corner glow quad followed
 * by a four-corner beam quad. One test compares the beam before and after a ship comes near; the
 * other picks a partial tick at which the pulse peaks.
 */
package cc.zenbevia.iguidance.client.renderer.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.zenbevia.iguidance.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.main.StandInHost;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource.Vertex;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.joml.Matrix4d;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The radar shoot's renderer, as the mod registered it, drawing the client copy of a placed radar shoot. */
class RadarShootRendererTest {
    final StandInHost host = new StandInHost();
    final BlockPos pos = new BlockPos(0, 64, 0);

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<Vertex> render(float partialTick) {
        BlockEntity radar = host.client.m_7702_(pos);
        // A new renderer is made from a fresh context on every call, so renders share no renderer
        // state.
        BlockEntityRenderer renderer = BlockEntityRenderers.PROVIDERS.get(radar.m_58903_()).m_173570_(new BlockEntityRendererProvider.Context());
        RecordingBufferSource buffers = new RecordingBufferSource();
        // A fixed packed light value and zero overlay keep the vertex colours dependent on the
        // radar state alone.
        renderer.m_6922_(radar, partialTick, new PoseStack(), buffers, 0xF000F0, 0);
        assertEquals(8, buffers.vertices.size());
        return buffers.vertices;
    }

    // Extent of a quad's corners along x (i = 0) or z (i = 2).
    static float size(List<Vertex> quad, int i) {
        // Starting at the extreme floats lets the first vertex set both bounds.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Vertex v : quad) {
            min = Math.min(min, v.pos().get(i));
            max = Math.max(max, v.pos().get(i));
        }
        return max - min;
    }

    @Test
    void beamTurnsRedAndLongerWhileATargetIsDetected() {
        host.place(pos, new ItemStack(ModItems.RADAR_SHOOT.get()));
        List<Vertex> idle = render(0);
        Ship ship = new Ship(7, "target", new BlockPos(7000, 0, 0), new BlockPos(7001, 1, 1));
        // The ship's block span (7000..7001, 0..1, 0..1) translates to world (0..1, 63..64,
        // -10..-9), ten blocks toward negative z from the radar at y = 64.
        ship.setShipToWorld(new Matrix4d().translation(-7000, 63, -10));
        VSGameUtilsKt.addShip(host.server, ship);
        host.tick(10);
        List<Vertex> detected = render(0);
        // Only the low 24 bits are compared, so the pulsing alpha does not affect the colour
        // check.
        for (Vertex v : idle) assertEquals(0x2AC89B, v.argb() & 0xFFFFFF);
        for (Vertex v : detected) assertEquals(0xFF5555, v.argb() & 0xFFFFFF);
        // The beam's z extent grows from 6.5/16 idle to 10/16 once a target is detected.
        assertEquals(6.5F / 16, size(idle.subList(4, 8), 2), 1e-5);
        assertEquals(10F / 16, size(detected.subList(4, 8), 2), 1e-5);
        // The glow is centred over the block, and the beam starts at its centre.
        Vector3f centre = new Vector3f(), start = detected.get(5).pos().add(detected.get(6).pos(), new Vector3f()).mul(0.5F);
        detected.subList(0, 4).forEach(v -> centre.add(v.pos().mul(0.25F, new Vector3f())));
        // The glow's centre is the average of its four corners; the beam start is the midpoint of
        // vertices 5 and 6.
        assertEquals(0, centre.distance(0.5F, 0.284375F, 0.5F), 1e-5);
        assertEquals(0, start.distance(centre), 1e-5);
    }

    @Test
    void glowAndBeamTakeTheirAlphaAndWidthFromThePulse() {
        host.place(pos, new ItemStack(ModItems.RADAR_SHOOT.get()));
        // At this partial tick the pulse peaks at 1.
        List<Vertex> frame = render((float) (Math.PI / 0.7) - host.client.m_46467_());
        assertEquals(210, frame.get(0).argb() >>> 24);
        assertEquals(160, frame.get(4).argb() >>> 24);
        // At the peak the glow is a 0.32 square in x and z, and the beam is 0.11 wide in x.
        assertEquals(0.32F, size(frame.subList(0, 4), 0), 1e-5);
        assertEquals(0.32F, size(frame.subList(0, 4), 2), 1e-5);
        assertEquals(0.11F, size(frame.subList(4, 8), 0), 1e-5);
    }
}
