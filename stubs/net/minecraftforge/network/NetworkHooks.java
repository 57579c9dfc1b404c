// Stand-in for Forge's network hooks (net.minecraftforge.network.NetworkHooks); see README, 'Stand-ins'.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class NetworkHooks {
    private static int containerCounter;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // One counter is shared by every player; vanilla keeps one per player.
        containerCounter = containerCounter % 100 + 1;
        Inventory inventory = player.m_150109_();
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, inventory, player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130064_(pos);
        MenuType<?> type = menu.m_6772_();
        MenuScreens.ScreenConstructor constructor = MenuScreens.SCREENS.get(type);
        if (constructor == null) return;
        // The client menu is built in the client world, as the client's player lives there.
        Level serverLevel = player.m_9236_();
        player.m_284535_(Minecraft.m_91087_().f_91073_);
        try {
            // Opens the screen in this process rather than sending Forge's open-screen packet to
            // the client.
            Minecraft.m_91087_().m_91152_(constructor.m_96214_(type.create(containerCounter, inventory, buf), inventory, provider.m_5446_()));
        } finally {
            player.m_284535_(serverLevel);
        }
    }
}
