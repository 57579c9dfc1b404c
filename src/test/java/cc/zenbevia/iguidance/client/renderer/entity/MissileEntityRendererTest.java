package cc.zenbevia.iguidance.client.renderer.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.entity.projectile.AgmEntity;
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
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Job 12: the missile renderer the mod registered turns each missile type and draws its item. */
class MissileEntityRendererTest {
    final StandInHost host = new StandInHost();

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ItemRenderer.Drawn render(EntityType<?> type, Entity missile) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        EntityRenderer renderer = EntityRenderers.PROVIDERS.get(type).m_174009_(context);
        renderer.m_7392_(missile, 0, 0, new PoseStack(), new RecordingBufferSource(), 0xF000F0);
        assertEquals(1, context.m_174025_().drawn.size());
        return context.m_174025_().drawn.get(0);
    }

    static void assertTurned(ItemRenderer.Drawn drawn, Item item, float yaw, float pitch) {
        assertEquals(item, drawn.stack().m_41720_());
        assertEquals(ItemDisplayContext.FIXED, drawn.context());
        Matrix4f expected = new Matrix4f().rotateY((float) Math.toRadians(yaw)).rotateX((float) Math.toRadians(pitch));
        assertTrue(expected.equals(drawn.pose(), 1e-5F), drawn.pose().toString());
    }

    @Test
    void launchedAgmIsDrawnTurnedByItsHeadingPlus180() {
        // Heading east and 45 degrees up: yaw -90, pitch -45.
        AgmEntity agm = new AgmEntity(host.client, new Vec3(0, 70, 0), new Vec3(1, 1, 0), null, new Vec3(50, 120, 0));
        assertTurned(render(ModEntities.AGM.get(), agm), ModItems.AGM.get(), 90, -45);
    }

    @Test
    void otherMissileTypesHaveNoYawOffset() {
        List<EntityType<?>> types = List.of(ModEntities.MISSILE.get(), ModEntities.HEAVY_AA_MISSILE.get(), ModEntities.ANTISHIP_MISSILE.get());
        List<Item> items = List.of(ModItems.MISSILE.get(), ModItems.HEAVY_AA_MISSILE.get(), ModItems.ANTISHIP_MISSILE.get());
        for (int i = 0; i < 3; i++) {
            Entity missile = types.get(i).m_20615_(host.client);
            missile.m_146922_(30);
            missile.m_146926_(10);
            assertTurned(render(types.get(i), missile), items.get(i), 30, 10);
        }
    }
}
