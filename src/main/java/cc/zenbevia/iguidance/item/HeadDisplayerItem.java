/*
 * Makes a head-slot wearable item that keeps bindings on its own stack: one media displayer block,
 * one radar warning receiver block, and a chosen target ID, all read and written through
 * HeadDisplayerBindingData. Using the item on either block toggles that binding, so using it again
 * on the same position clears it. Static helpers find the worn stack, first in the head slot and
 * then through Curios found by reflection. Other helpers pick or cycle targets from the bound
 * displayer's cached list, ordered nearest first.
 */
package cc.zenbevia.iguidance.item;

import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class HeadDisplayerItem extends Item implements Equipable {
    public HeadDisplayerItem(Properties properties) {
        super(properties.m_41487_(1));
        DispenserBlock.m_52672_(this, ArmorItem.f_40376_);
    }

    @Override
    public EquipmentSlot m_40402_() {
        return EquipmentSlot.HEAD;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        return m_269277_(this, level, player, usedHand);
    }

    /**
     * The media displayer is tested first, then the receiver; if the block entity at the clicked
     * position is neither, the default Item handling decides the result.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();

        if (level.m_7702_(pos) instanceof MediaDisplayerBlockEntity) {
            toggleMediaBinding(level, context.m_43723_(), stack, pos);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (level.m_7702_(pos) instanceof RadarWarningReceiverBlockEntity) {
            toggleReceiverBinding(level, context.m_43723_(), stack, pos);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6225_(context);
    }

    /**
     * Each binding line goes through formatPos, so a missing binding shows the translated unbound
     * text instead of coordinates.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237115_("tooltip.iguidance.head_displayer").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237110_(
                "tooltip.iguidance.head_displayer.media",
                formatPos(HeadDisplayerBindingData.getBoundMediaDisplayer(stack))
        ).m_130940_(ChatFormatting.AQUA));
        tooltipComponents.add(Component.m_237110_(
                "tooltip.iguidance.head_displayer.receiver",
                formatPos(HeadDisplayerBindingData.getBoundRadarWarningReceiver(stack))
        ).m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Checks the head slot before Curios, so a stack worn on the head wins over one in a Curios
     * slot. When neither holds this item, the result is whatever CuriosSupport.findEquipped
     * returns, ItemStack.f_41583_ on every miss.
     */
    public static ItemStack getWornHeadDisplayer(Player player) {
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41720_() instanceof HeadDisplayerItem) {
            return head;
        }
        return CuriosSupport.findEquipped(player);
    }

    /**
     * A null position means unbound and becomes the translated unbound label as a plain string;
     * any other position uses its own string form.
     */
    private static String formatPos(BlockPos pos) {
        return pos == null ? Component.m_237115_("tooltip.iguidance.head_displayer.unbound").getString() : pos.m_123344_();
    }

    /**
     * The stored position decides the action. If it equals the clicked position the binding is
     * cleared; otherwise the clicked position replaces it. For example, with (1,2,3) stored,
     * clicking (1,2,3) unbinds, while clicking (4,5,6) rebinds without an unbind step.
     */
    private static void toggleMediaBinding(Level level, Player player, ItemStack stack, BlockPos pos) {
        BlockPos current = HeadDisplayerBindingData.getBoundMediaDisplayer(stack);
        boolean unbind = pos.equals(current);
        HeadDisplayerBindingData.setBoundMediaDisplayer(stack, unbind ? null : pos);
        // The selected target came from the old displayer's list, so it is cleared only on unbind.
        // A rebind keeps the old ID, and getSelectedTarget then returns null if the new displayer
        // does not track it.
        if (unbind) {
            HeadDisplayerBindingData.setSelectedTargetId(stack, null);
        }

        // The status message needs a player and is sent only when f_46443_ is false, because a use
        // context may carry no player.
        if (!level.f_46443_ && player != null) {
            player.m_5661_(unbind
                            ? Component.m_237115_("message.iguidance.head_displayer.media.unbound").m_130940_(ChatFormatting.YELLOW)
                            : Component.m_237110_("message.iguidance.head_displayer.media.bound", pos.m_123344_()).m_130940_(ChatFormatting.GREEN),
                    true);
        }
    }

    public static UUID getSelectedTargetId(ItemStack stack) {
        return HeadDisplayerBindingData.getSelectedTargetId(stack);
    }

    public static void setSelectedTargetId(ItemStack stack, UUID targetId) {
        HeadDisplayerBindingData.setSelectedTargetId(stack, targetId);
    }

    /**
     * Candidates are ordered nearest first. An empty list clears the selection and returns null. A
     * selection that is missing or no longer tracked starts at index 0 whatever the direction;
     * otherwise the index steps by one and wraps. With 3 candidates, index 0 going backward gives
     * floorMod(-1, 3) = 2, and index 2 going forward gives 0.
     */
    public static UUID cycleSelectedTarget(ItemStack stack, MediaDisplayerBlockEntity display, boolean forward) {
        List<SearchRadarTrackedTarget> candidates = getSelectableTargets(display);
        if (candidates.isEmpty()) {
            HeadDisplayerBindingData.setSelectedTargetId(stack, null);
            return null;
        }

        UUID currentId = HeadDisplayerBindingData.getSelectedTargetId(stack);
        int currentIndex = -1;
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).id().equals(currentId)) {
                currentIndex = i;
                break;
            }
        }

        int nextIndex;
        if (currentIndex < 0) {
            nextIndex = 0;
        } else {
            nextIndex = Math.floorMod(currentIndex + (forward ? 1 : -1), candidates.size());
        }

        UUID selected = candidates.get(nextIndex).id();
        HeadDisplayerBindingData.setSelectedTargetId(stack, selected);
        return selected;
    }

    /**
     * Returns the stored target only while the display still lists it. A null display gives an
     * empty list and so null, the same as when nothing is selected.
     */
    public static SearchRadarTrackedTarget getSelectedTarget(ItemStack stack, MediaDisplayerBlockEntity display) {
        UUID selectedId = HeadDisplayerBindingData.getSelectedTargetId(stack);
        if (selectedId == null) {
            return null;
        }
        for (SearchRadarTrackedTarget target : getSelectableTargets(display)) {
            if (target.id().equals(selectedId)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Falls back to the nearest candidate without storing it, so the stack's selection stays
     * unchanged.
     */
    public static SearchRadarTrackedTarget getSelectedOrFirstTarget(ItemStack stack, MediaDisplayerBlockEntity display) {
        SearchRadarTrackedTarget selected = getSelectedTarget(stack, display);
        if (selected != null) {
            return selected;
        }
        List<SearchRadarTrackedTarget> candidates = getSelectableTargets(display);
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * The cached targets are copied before sorting, so the display's own collection is never
     * reordered. The sort is stable, which keeps equal distances in cached order. The returned
     * list cannot be modified, and List.copyOf rejects null elements.
     */
    private static List<SearchRadarTrackedTarget> getSelectableTargets(MediaDisplayerBlockEntity display) {
        if (display == null) {
            return List.of();
        }
        ArrayList<SearchRadarTrackedTarget> targets = new ArrayList<>(display.getCachedTargets());
        targets.sort(Comparator.comparingDouble(SearchRadarTrackedTarget::distance));
        return List.copyOf(targets);
    }

    /**
     * Uses the same toggle rule as the media binding but leaves the selected target alone, because
     * targets come only from the media displayer.
     */
    private static void toggleReceiverBinding(Level level, Player player, ItemStack stack, BlockPos pos) {
        BlockPos current = HeadDisplayerBindingData.getBoundRadarWarningReceiver(stack);
        boolean unbind = pos.equals(current);
        HeadDisplayerBindingData.setBoundRadarWarningReceiver(stack, unbind ? null : pos);

        if (!level.f_46443_ && player != null) {
            player.m_5661_(unbind
                            ? Component.m_237115_("message.iguidance.head_displayer.receiver.unbound").m_130940_(ChatFormatting.YELLOW)
                            : Component.m_237110_("message.iguidance.head_displayer.receiver.bound", pos.m_123344_()).m_130940_(ChatFormatting.GREEN),
                    true);
        }
    }

    // Looks up the Curios API via reflection so the item works whether or not Curios is installed.
    private static final class CuriosSupport {
        /**
         * Reflective handles are resolved once in the static initializer and then shared by every
         * call to findEquipped.
         */
        private static final Object INVENTORY_CAPABILITY;
        private static final Method ENTITY_GET_CAPABILITY;
        private static final Method HANDLER_GET_CURIOS;
        private static final Method STACKS_HANDLER_GET_SLOTS;
        private static final Method STACKS_HANDLER_GET_STACKS;
        private static final Method ITEM_HANDLER_GET_STACK_IN_SLOT;
        private static final boolean AVAILABLE;

        static {
            Object inventoryCapability = null;
            Method entityGetCapability = null;
            Method handlerGetCurios = null;
            Method stacksHandlerGetSlots = null;
            Method stacksHandlerGetStacks = null;
            Method itemHandlerGetStackInSlot = null;
            boolean available = false;

            // The lookups run in sequence. The first ReflectiveOperationException, such as Curios
            // being absent, leaves available false. Handles found before the failure stay assigned
            // but are never used, because findEquipped checks AVAILABLE first.
            try {
                Class<?> curiosCapabilityClass = Class.forName("top.theillusivec4.curios.api.CuriosCapability");
                Field inventoryField = curiosCapabilityClass.getField("INVENTORY");
                inventoryCapability = inventoryField.get(null);
                // getMethod needs exact parameter types, so the runtime class of the INVENTORY
                // object is used as the argument type.
                entityGetCapability = Entity.class.getMethod("getCapability", inventoryCapability.getClass());
                Class<?> handlerClass = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
                Class<?> stacksHandlerClass = Class.forName("top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler");
                Class<?> itemHandlerClass = IItemHandler.class;
                handlerGetCurios = handlerClass.getMethod("getCurios");
                stacksHandlerGetSlots = stacksHandlerClass.getMethod("getSlots");
                stacksHandlerGetStacks = stacksHandlerClass.getMethod("getStacks");
                itemHandlerGetStackInSlot = itemHandlerClass.getMethod("getStackInSlot", int.class);
                available = true;
            } catch (ReflectiveOperationException ignored) {
            }

            INVENTORY_CAPABILITY = inventoryCapability;
            ENTITY_GET_CAPABILITY = entityGetCapability;
            HANDLER_GET_CURIOS = handlerGetCurios;
            STACKS_HANDLER_GET_SLOTS = stacksHandlerGetSlots;
            STACKS_HANDLER_GET_STACKS = stacksHandlerGetStacks;
            ITEM_HANDLER_GET_STACK_IN_SLOT = itemHandlerGetStackInSlot;
            AVAILABLE = available;
        }

        /**
         * Walks capability, handler, curios map, stacks handler and slot, returning
         * ItemStack.f_41583_ at each step that yields nothing usable.
         */
        private static ItemStack findEquipped(Player player) {
            if (!AVAILABLE) {
                return ItemStack.f_41583_;
            }

            // Every reflective call sits inside a catch of Throwable, so a failed invoke or a bad
            // cast gives the fallback stack instead of propagating.
            try {
                Object capabilityResult = ENTITY_GET_CAPABILITY.invoke(player, INVENTORY_CAPABILITY);
                if (capabilityResult == null) {
                    return ItemStack.f_41583_;
                }
                // A LazyOptional result is unwrapped with orElse(null); any other result is
                // treated as the handler itself.
                Object handler = capabilityResult instanceof LazyOptional<?> lazyOptional
                        ? lazyOptional.orElse(null)
                        : capabilityResult;
                if (handler == null) {
                    return ItemStack.f_41583_;
                }
                Object curios = HANDLER_GET_CURIOS.invoke(handler);
                if (!(curios instanceof Map<?, ?> curiosMap)) {
                    return ItemStack.f_41583_;
                }

                // Returns the first matching stack in the map's iteration order, checking slots in
                // ascending order within each stacks handler.
                for (Object stacksHandler : curiosMap.values()) {
                    int slots = (Integer) STACKS_HANDLER_GET_SLOTS.invoke(stacksHandler);
                    Object stacks = STACKS_HANDLER_GET_STACKS.invoke(stacksHandler);
                    for (int slot = 0; slot < slots; slot++) {
                        Object stackObject = ITEM_HANDLER_GET_STACK_IN_SLOT.invoke(stacks, slot);
                        if (stackObject instanceof ItemStack stack && stack.m_41720_() instanceof HeadDisplayerItem) {
                            return stack;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            return ItemStack.f_41583_;
        }
    }
}
