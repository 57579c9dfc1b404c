// Stand-in for Minecraft's menu-type to screen factory registry (net.minecraft.client.gui.screens.MenuScreens); see README, 'Stand-ins'.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public static final LinkedHashMap<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        // A duplicate keeps the first factory here, while Minecraft's put replaces it before
        // throwing.
        if (SCREENS.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate screen registration for " + type);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
