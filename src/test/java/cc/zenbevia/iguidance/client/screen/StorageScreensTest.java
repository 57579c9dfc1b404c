/*
 * Opens each storage block's screen by right-clicking the placed block, then checks through the
 * frame helper shared with SearchRadarConfigScreenTest that the rendered texts include the title,
 * the block's own state and the inventory label. Each test builds its own host and uses the same
 * block position.
 */
package cc.zenbevia.iguidance.client.screen;

import static cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreenTest.frame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The missile tube's and the disturb deploy's menu screens, opened by right-clicking the block. */
class StorageScreensTest {
    /**
     * The radar sits at the origin, so the tube's screen must read Bound Radar: 0, 0, 0.
     */
    static final BlockPos RADAR = new BlockPos(0, 0, 0);
    static final BlockPos POS = new BlockPos(0, 0, 2);
    final StandInHost h = new StandInHost();

    @Test
    void missileTubeScreenShowsTheBoundRadar() throws IOException {
        h.place(RADAR, new ItemStack(ModItems.SEARCH_RADAR.get()));
        ItemStack tube = new ItemStack(ModItems.MISSILE_TUBE.get());
        h.player.m_21008_(InteractionHand.MAIN_HAND, tube);
        // The right-click on the radar happens between setting and clearing this player flag,
        // which is the sneak-use that binds the held tube item. The tube placed afterwards carries
        // that binding into its screen.
        h.player.m_20260_(true);
        h.rightClick(RADAR);
        h.player.m_20260_(false);
        h.place(POS, tube);
        h.rightClick(POS);
        assertTrue(frame(h, "missile_tube").texts.containsAll(List.of("Missile Tube", "Bound Radar: 0, 0, 0", "Inventory")));
    }

    @Test
    void disturbDeployScreenShowsItsNuggets() throws IOException {
        h.place(POS, new ItemStack(ModItems.DISTURB_DEPLOY.get()));
        h.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42749_, 64));
        // The first right-click stores the 64 held nuggets and the second opens the screen, which
        // then shows the stored count 64.
        h.rightClick(POS);
        h.rightClick(POS);
        assertTrue(frame(h, "disturb_deploy").texts.containsAll(List.of("Chaff Deployer", "Uses iron nuggets", "Consumes 4 per launch", "64")));
    }
}
