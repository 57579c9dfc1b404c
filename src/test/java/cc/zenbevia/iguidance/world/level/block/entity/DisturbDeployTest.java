/*
 * Loads a disturb deploy by right-clicking it with nuggets, then drives it with redstone and
 * counts the chaff clouds within 50 blocks of the origin. pulse powers the block for two ticks and
 * leaves it unpowered for one, which gives one rising edge per call.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;

import java.util.List;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The disturb deploy takes iron nuggets and spends 4 per rising redstone edge on a chaff cloud. */
class DisturbDeployTest {
    static final BlockPos POS = new BlockPos(0, 0, 3);
    final StandInHost h = new StandInHost();

    // Places the deploy facing north (the player looks south) and right-clicks it holding `nuggets`.
    DisturbDeployBlockEntity loaded(int nuggets) {
        // The block takes at most 64, so of 70 held nuggets 6 stay in hand.
        h.place(POS, new ItemStack(ModItems.DISTURB_DEPLOY.get()));
        h.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42749_, nuggets));
        h.rightClick(POS);
        return (DisturbDeployBlockEntity) h.server.m_7702_(POS);
    }

    void pulse() {
        h.power(POS, true);
        h.tick(2);
        // The unpowered tick lets the next pulse count as a new rising edge.
        h.power(POS, false);
        h.tick(1);
    }

    List<ChaffCloudEntity> clouds() {
        return h.server.m_45976_(ChaffCloudEntity.class, new AABB(-50, -50, -50, 50, 50, 50));
    }

    @Test
    void risingEdgesSpendFourNuggetsOnACloudAhead() {
        DisturbDeployBlockEntity deploy = loaded(70);
        assertEquals(64, deploy.getStack().m_41613_());
        assertEquals(6, h.player.m_21205_().m_41613_());
        // A signal held for 5 ticks launches only one cloud, 1.2 blocks north of the block's
        // centre, and spends 4 nuggets.
        h.power(POS, true);
        h.tick(5);
        assertEquals(1, clouds().size());
        assertEquals(new Vec3(0.5, 0.5, 2.3).m_82554_(clouds().get(0).m_20182_()), 0, 1e-9);
        assertEquals(60, deploy.getStack().m_41613_());
        // After the signal is released, the next edge makes a second cloud, and the count drops
        // from 60 to 56.
        h.power(POS, false);
        h.tick(1);
        pulse();
        assertEquals(2, clouds().size());
        assertEquals(56, deploy.getStack().m_41613_());
    }

    @Test
    void fewerThanFourNuggetsDeployNothing() {
        // 7 nuggets pay for one launch. The second pulse finds only 3, so it spends nothing and
        // launches nothing.
        DisturbDeployBlockEntity deploy = loaded(7);
        pulse();
        pulse();
        assertEquals(1, clouds().size());
        assertEquals(3, deploy.getStack().m_41613_());
    }
}
