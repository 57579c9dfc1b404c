/*
 * Builds missile entities on the client level, renders each with the renderer registered for its
 * entity type, and inspects the one item draw recorded by the context's item renderer.
 * assertDrawnForward sends the item's +z axis through the recorded pose and compares it with the
 * expected direction within 1e-5. The three plain missile types must point along their heading;
 * the AGM must point with x and z reversed and y kept, so east-and-up (1, 1, 0) is drawn as (-1,
 * 1, 0).
 */
package cc.zenbevia.iguidance.client.renderer.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.entity.projectile.AgmEntity;
import cc.zenbevia.iguidance.world.entity.projectile.AntishipMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.HeavyAaMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.main.StandInHost;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The missile renderer the mod registered draws each missile type's item along its heading. */
class MissileEntityRendererTest {
    /**
     * Deliberately not unit length; the expected direction is taken from d, which is derived from
     * the heading, since a rotated unit axis has length 1 while this vector has length √2.
     */
    static final Vec3 EAST_AND_UP = new Vec3(1, 1, 0);
    static final Vec3 WEST = new Vec3(-1, 0, 0);
    final StandInHost host = new StandInHost();

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ItemRenderer.Drawn render(EntityType<?> type, Entity missile) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // A fresh context per call keeps its recorded draw list limited to this single render.
        EntityRenderer renderer = EntityRenderers.PROVIDERS.get(type).m_174009_(context);
        renderer.m_7392_(missile, 0, 0, new PoseStack(), new RecordingBufferSource(), 0xF000F0);
        // Exactly one item draw must be recorded, so the renderer draws the missile's item once
        // and nothing else through the item renderer.
        assertEquals(1, context.m_174025_().drawn.size());
        return context.m_174025_().drawn.get(0);
    }

    /** The item's forward (+z) as drawn points along the given direction. */
    static void assertDrawnForward(EntityType<?> type, Entity missile, Item item, Vec3 direction) {
        ItemRenderer.Drawn drawn = render(type, missile);
        assertEquals(item, drawn.stack().m_41720_());
        // The item must be drawn in the FIXED display context.
        assertEquals(ItemDisplayContext.FIXED, drawn.context());
        Vector3f forward = drawn.pose().transformDirection(new Vector3f(0, 0, 1));
        Vec3 d = direction.m_82541_();
        Vector3f expected = new Vector3f((float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_);
        assertTrue(expected.equals(forward, 1e-5F), "forward " + forward + ", expected " + expected);
    }

    @Test
    void missilesFlyingEastAndWestAreDrawnAlongTheirVelocity() {
        for (Vec3 heading : List.of(EAST_AND_UP, WEST)) {
            Vec3 pos = new Vec3(0, 70, 0);
            // The target lies 50 units along the heading, so heading, velocity and direction to
            // target all agree.
            Vec3 target = pos.m_82549_(heading.m_82490_(50));
            assertDrawnForward(ModEntities.MISSILE.get(), new MissileEntity(host.client, pos, heading, null, target), ModItems.MISSILE.get(), heading);
            assertDrawnForward(ModEntities.HEAVY_AA_MISSILE.get(), new HeavyAaMissileEntity(host.client, pos, heading, null, target), ModItems.HEAVY_AA_MISSILE.get(), heading);
            assertDrawnForward(ModEntities.ANTISHIP_MISSILE.get(), new AntishipMissileEntity(host.client, pos, heading, null, target), ModItems.ANTISHIP_MISSILE.get(), heading);
        }
    }

    @Test
    void agmIsDrawnTurned180DegreesFromItsHeading() {
        Vec3 pos = new Vec3(0, 70, 0);
        AgmEntity east = new AgmEntity(host.client, pos, EAST_AND_UP, null, pos.m_82549_(EAST_AND_UP.m_82490_(50)));
        assertDrawnForward(ModEntities.AGM.get(), east, ModItems.AGM.get(), new Vec3(-1, 1, 0));
        AgmEntity west = new AgmEntity(host.client, pos, WEST, null, pos.m_82549_(WEST.m_82490_(50)));
        assertDrawnForward(ModEntities.AGM.get(), west, ModItems.AGM.get(), new Vec3(1, 0, 0));
    }
}
