/*
 * Runs the head displayer item through one host. Sneak-use binds a media displayer and a radar
 * warning receiver, and a second sneak-use on the same media displayer unbinds it. The tooltip
 * then lists both bindings. Using the item equips it to the head, and getWornHeadDisplayer finds
 * it in the head slot and also in a Curios head slot.
 */
package cc.zenbevia.iguidance.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import cc.zenbevia.iguidance.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosCapability;

/** The head displayer binds by sneak-use, shows its bindings, equips to the head and is found in Curios. */
class HeadDisplayerItemTest {

    @Test
    void sneakUseBindsAndUnbindsTooltipShowsBindingsAndItIsWornOnHeadOrCurios() {
        StandInHost host = new StandInHost();
        BlockPos media = new BlockPos(2, 0, 0), receiver = new BlockPos(-2, 0, 0);
        host.place(media, new ItemStack(ModItems.MEDIA_DISPLAYER.get()));
        host.place(receiver, new ItemStack(ModItems.RADAR_WARNING_RECEIVER.get()));
        ItemStack displayer = new ItemStack(ModItems.HEAD_DISPLAYER.get());
        host.player.m_21008_(InteractionHand.MAIN_HAND, displayer);
        host.player.m_20260_(true);
        // The third click hits the media displayer that is already bound, so it unbinds instead of
        // rebinding, while the receiver binding stays.
        host.rightClick(media);
        host.rightClick(receiver);
        host.rightClick(media);
        assertEquals(List.of("Bound to media displayer at 2, 0, 0", "Bound to radar warning receiver at -2, 0, 0", "Media displayer unbound"),
                host.player.messages.stream().map(Component::getString).toList());
        List<Component> tooltip = new ArrayList<>();
        displayer.m_41720_().m_7373_(displayer, host.client, tooltip, () -> false);
        // subList(1, 3) skips the first tooltip line. The unbound media displayer is still listed,
        // reading unbound.
        assertEquals(List.of("Media displayer: unbound", "Receiver: -2, 0, 0"), tooltip.subList(1, 3).stream().map(Component::getString).toList());

        host.useItem();
        assertSame(displayer, host.player.m_6844_(EquipmentSlot.HEAD));
        assertSame(displayer, HeadDisplayerItem.getWornHeadDisplayer(host.player));
        // The armour head slot is cleared before Curios slot 0 is filled, so the last assert
        // proves the Curios lookup on its own.
        host.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        CuriosCapability.getCuriosInventory(host.player).orElse(null).getCurios().get("head").getStacks().setStackInSlot(0, displayer);
        assertSame(displayer, HeadDisplayerItem.getWornHeadDisplayer(host.player));
    }
}
