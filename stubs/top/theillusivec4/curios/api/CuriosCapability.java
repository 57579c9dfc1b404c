// Stand-in for Curios' capability holder (top.theillusivec4.curios.api.CuriosCapability); see README, 'Stand-ins'.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosCapability {
    public static final Capability<ICuriosItemHandler> INVENTORY = new Capability<>();
    private static final Map<Entity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(Entity entity) {
        if (!(entity instanceof Player)) return LazyOptional.empty();
        // Each player gets a single head slot here, where Curios builds its slots from
        // data-defined slot types.
        ICuriosItemHandler handler = HANDLERS.computeIfAbsent(entity, e -> {
            ItemStackHandler head = new ItemStackHandler(1);
            Map<String, ICurioStacksHandler> curios = Map.of("head", () -> head);
            return () -> curios;
        });
        return LazyOptional.of(() -> handler);
    }
}
