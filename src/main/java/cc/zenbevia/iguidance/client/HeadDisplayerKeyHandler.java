/*
 * Turns three client key bindings into target-selection and lock commands for a worn head
 * displayer. The mappings are registered through registerKeys, and ForgeEvents runs
 * handleClientTick at the end of every client tick. Each tick resolves the worn item, then the
 * media displayer bound to it, then that displayer's radar position. If any step fails, drainKeys
 * polls the bindings instead. Cycling changes the selection stored through HeadDisplayerItem and
 * reports it to the player. Locking sends a SearchRadarSelectionPacket addressed to the bound
 * radar.
 */
package cc.zenbevia.iguidance.client;

import cc.zenbevia.iguidance.item.HeadDisplayerBindingData;
import cc.zenbevia.iguidance.item.HeadDisplayerItem;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public final class HeadDisplayerKeyHandler {
    /**
     * Translation key for the category that groups all three mappings.
     */
    private static final String CATEGORY = "key.categories.iguidance";

    /**
     * Each mapping starts on a GLFW key (comma, period, Enter) in the shared category;
     * handleClientTick reads these same instances, so they must be the ones passed to
     * registerKeys.
     */
    public static final KeyMapping PREVIOUS_TARGET = new KeyMapping(
            "key.iguidance.previous_target",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_COMMA,
            CATEGORY
    );
    public static final KeyMapping NEXT_TARGET = new KeyMapping(
            "key.iguidance.next_target",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_PERIOD,
            CATEGORY
    );
    public static final KeyMapping TOGGLE_LOCK = new KeyMapping(
            "key.iguidance.toggle_lock",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_ENTER,
            CATEGORY
    );

    private HeadDisplayerKeyHandler() {}

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(PREVIOUS_TARGET);
        event.register(NEXT_TARGET);
        event.register(TOGGLE_LOCK);
    }

    /**
     * Gates in order on three conditions: the three Minecraft fields, a worn head displayer, and a
     * bound display that itself has a bound radar. The radar position is required because the lock
     * packet is addressed to it.
     */
    public static void handleClientTick() {
        Minecraft mc = Minecraft.m_91087_();
        // If any of these three fields fails its check, no key is acted on this tick.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) {
            drainKeys();
            return;
        }

        ItemStack headDisplayer = HeadDisplayerItem.getWornHeadDisplayer(mc.f_91074_);
        if (headDisplayer.m_41619_()) {
            drainKeys();
            return;
        }

        MediaDisplayerBlockEntity display = getBoundDisplay(headDisplayer);
        if (display == null || display.getBoundRadarPos() == null) {
            drainKeys();
            return;
        }

        // Runs once for each true return of m_90859_, cycling with false as the direction
        // argument; the NEXT_TARGET loop below is identical except that it passes true. A null id
        // from cycling means nothing was selected, so no message is shown.
        while (PREVIOUS_TARGET.m_90859_()) {
            SearchRadarTrackedTarget target = null;
            UUID selectedId = HeadDisplayerItem.cycleSelectedTarget(headDisplayer, display, false);
            if (selectedId != null) {
                // The target is read back from the item rather than built from the returned id, so
                // the message shows the stored selection's name; if that lookup finds nothing, the
                // press stays silent.
                target = HeadDisplayerItem.getSelectedTarget(headDisplayer, display);
            }
            if (target != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237110_("message.iguidance.head_displayer.target_selected", target.name()),
                        true
                );
            }
        }
        while (NEXT_TARGET.m_90859_()) {
            SearchRadarTrackedTarget target = null;
            UUID selectedId = HeadDisplayerItem.cycleSelectedTarget(headDisplayer, display, true);
            if (selectedId != null) {
                target = HeadDisplayerItem.getSelectedTarget(headDisplayer, display);
            }
            if (target != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237110_("message.iguidance.head_displayer.target_selected", target.name()),
                        true
                );
            }
        }
        while (TOGGLE_LOCK.m_90859_()) {
            // Falls back to the first target when nothing is selected; with no targets at all the
            // press is skipped and the loop keeps polling.
            SearchRadarTrackedTarget selected = HeadDisplayerItem.getSelectedOrFirstTarget(headDisplayer, display);
            if (selected == null) {
                continue;
            }
            // The lock toggles by name. If the display already tracks a target with the selected
            // name, this press sends a null id with the clear flag set; otherwise it locks the
            // selected id. Example: tracking "A" with "A" selected clears the lock, while "B"
            // selected locks B.
            boolean clear = display.isTracking() && selected.name().equals(display.getTrackedName());
            SearchRadarSelectionPacket.send(display.getBoundRadarPos(), clear ? null : selected.id(), clear);
            mc.f_91074_.m_5661_(
                    clear
                            ? Component.m_237115_("message.iguidance.head_displayer.target_unlocked")
                            : Component.m_237110_("message.iguidance.head_displayer.target_locked", selected.name()),
                    true
            );
        }
    }

    /**
     * Calls m_90859_ on each mapping until it returns false, the same way the handling loops end,
     * but without acting on anything.
     */
    private static void drainKeys() {
        while (PREVIOUS_TARGET.m_90859_()) {
        }
        while (NEXT_TARGET.m_90859_()) {
        }
        while (TOGGLE_LOCK.m_90859_()) {
        }
    }

    /**
     * Returns null when the level field is null, the item stores no media position, or the block
     * entity there is missing or of another type; handleClientTick treats all three the same.
     */
    private static MediaDisplayerBlockEntity getBoundDisplay(ItemStack headDisplayer) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return null;
        }

        BlockPos mediaPos = HeadDisplayerBindingData.getBoundMediaDisplayer(headDisplayer);
        if (mediaPos == null) {
            return null;
        }
        return mc.f_91073_.m_7702_(mediaPos) instanceof MediaDisplayerBlockEntity display ? display : null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeEvents {
        private ForgeEvents() {}

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires in both the START and END phases, so filtering to END makes
            // the handler run once per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            handleClientTick();
        }
    }
}
