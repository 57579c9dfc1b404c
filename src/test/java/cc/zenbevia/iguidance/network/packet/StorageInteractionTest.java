/*
 * Moves nuggets in and out of a disturb deploy by every route it offers: right-clicks, the menu's
 * quick-move, sneak right-click, the insert and extract packets of
 * SingleSlotStorageInteractPacket, and the Forge item handler capability. The fields build a host,
 * its player's inventory and the placed block entity. JUnit creates a new instance per test, so
 * every test starts from an empty block. The asserts show the single slot takes only nuggets,
 * holds at most 64, and is kept across save and load.
 */
package cc.zenbevia.iguidance.network.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.client.screen.DisturbDeployScreen;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.world.inventory.DisturbDeployMenu;
import cc.zenbevia.iguidance.world.level.block.entity.DisturbDeployBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Insert and extract packets, the storage menu's quick-move and the item handler capability. */
class StorageInteractionTest {
    static final BlockPos POS = new BlockPos(0, 0, 3);
    final StandInHost h = new StandInHost();
    final Inventory inv = h.player.m_150109_();
    /**
     * This field is declared after h and inv because place() needs h already built.
     */
    final DisturbDeployBlockEntity deploy = place();

    DisturbDeployBlockEntity place() {
        h.place(POS, new ItemStack(ModItems.DISTURB_DEPLOY.get()));
        return (DisturbDeployBlockEntity) h.server.m_7702_(POS);
    }

    ItemStack nuggets(int count) { return new ItemStack(Items.f_42749_, count); }

    int stored() { return deploy.getStack().m_41613_(); }

    @Test
    void playerMovesNuggetsThroughPacketsMenuAndCapability() {
        h.player.m_21008_(InteractionHand.MAIN_HAND, nuggets(40));
        // Right-clicking with nuggets in hand stores all 40 and leaves the hand empty.
        h.rightClick(POS);
        assertEquals(40, stored());
        assertTrue(h.player.m_21205_().m_41619_());

        // With the hand now empty, the second right-click opens the menu and its screen instead of
        // inserting.
        h.rightClick(POS);
        DisturbDeployMenu menu = assertInstanceOf(DisturbDeployMenu.class, h.player.f_36096_);
        assertInstanceOf(DisturbDeployScreen.class, Minecraft.m_91087_().f_91080_);
        // Menu slot 0 is the block slot. Shift-clicking it moves all 40 to inventory slot 8, and
        // shift-clicking menu slot 36 takes them back from there.
        assertEquals(40, h.shiftClick(0).m_41613_());
        assertEquals(0, stored());
        assertEquals(40, inv.m_8020_(8).m_41613_());
        h.shiftClick(36);
        assertEquals(40, stored());
        assertTrue(menu.m_6875_(h.player));

        IItemHandler handler = deploy.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        // The handler's slot 0 is the block's own stack object, so changes made through the
        // capability act on the block directly.
        assertSame(deploy.getStack(), handler.getStackInSlot(0));
        // A sneak right-click empties the block into the player. Slot 8 was emptied above, and the
        // 40 land in inventory slot 0.
        h.player.m_20260_(true);
        h.rightClick(POS);
        assertEquals(0, stored());
        assertEquals(40, inv.m_8020_(0).m_41613_());
        // Once the block is replaced, the old block entity no longer offers the capability.
        h.server.m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(deploy.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
    }

    @Test
    void packetsKeepTheItemFilterTheLimitAndTheReach() {
        inv.m_6836_(0, nuggets(40));
        inv.m_6836_(1, nuggets(40));
        inv.m_6836_(2, new ItemStack(ModItems.MISSILE.get()));
        // Slot 2 holds a missile, which the nugget filter refuses. Index 41 is past the player
        // inventory's last index, 40. Neither insert moves anything, and the missile stays.
        SingleSlotStorageInteractPacket.sendInsert(POS, 2);
        SingleSlotStorageInteractPacket.sendInsert(POS, 41);
        assertEquals(0, stored());
        assertEquals(1, inv.m_8020_(2).m_41613_());
        // The first insert takes all 40, and the second takes only 24 to reach 64, leaving 16 in
        // slot 1.
        SingleSlotStorageInteractPacket.sendInsert(POS, 0);
        SingleSlotStorageInteractPacket.sendInsert(POS, 1);
        assertEquals(64, stored());
        assertEquals(16, inv.m_8020_(1).m_41613_());

        // The block centre is (0.5, 0.5, 3.5), so the player stands 8.1 blocks away and is
        // refused, then 7.9 blocks away and is served. The reach limit lies between these two
        // distances.
        h.player.m_6034_(0.5, 0.5, 11.6);
        SingleSlotStorageInteractPacket.sendExtract(POS);
        assertEquals(64, stored());
        h.player.m_6034_(0.5, 0.5, 11.4);
        // Every main slot except slot 1 gets an AGM. The 64 extracted nuggets add 48 to slot 1's
        // 16 to make a full 64, and the remaining 16 are dropped.
        for (int slot = 0; slot < 36; slot++) if (slot != 1) inv.m_6836_(slot, new ItemStack(ModItems.AGM.get()));
        SingleSlotStorageInteractPacket.sendExtract(POS);
        assertEquals(0, stored());
        assertEquals(64, inv.m_8020_(1).m_41613_());
        assertEquals(16, h.player.drops.get(0).m_41613_());
    }

    @Test
    void quickMoveTopsUpTheBlockSlotWithNuggetsOnly() {
        // Menu slots 1 to 3 show inventory slots 9 to 11. The AGM does not move, the 60 nuggets
        // all go in, and 4 of the 10 top the block up to 64, leaving 6.
        inv.m_6836_(9, new ItemStack(ModItems.AGM.get()));
        inv.m_6836_(10, nuggets(60));
        inv.m_6836_(11, nuggets(10));
        h.rightClick(POS);
        assertTrue(h.shiftClick(1).m_41619_());
        assertEquals(1, inv.m_8020_(9).m_41613_());
        h.shiftClick(2);
        h.shiftClick(3);
        assertEquals(64, stored());
        assertEquals(6, inv.m_8020_(11).m_41613_());
    }

    @Test
    void storedNuggetsSurviveSaveAndLoad() {
        inv.m_6836_(0, nuggets(30));
        SingleSlotStorageInteractPacket.sendInsert(POS, 0);
        // A new block entity loaded from the first one's saved data gets back both the item and
        // the count.
        DisturbDeployBlockEntity loaded = new DisturbDeployBlockEntity(POS, deploy.m_58900_());
        loaded.m_142466_(deploy.m_187482_());
        assertEquals(30, loaded.getStack().m_41613_());
        assertSame(Items.f_42749_, loaded.getStack().m_41720_());
    }
}
