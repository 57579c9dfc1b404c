// Stand-in for Minecraft's container screen base (net.minecraft.client.gui.screens.inventory.AbstractContainerScreen); see README, 'Stand-ins'.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Unlike Minecraft's container screen, clicks and drags on slots are not handled; a click only
 * reaches the screen's widgets.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97731_ = 72;
    protected int f_97735_;
    protected int f_97736_;
    protected final T f_97732_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Slots show a 16x16 square for an item and its count when above one (no item icons here), then the labels.
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6657_()) continue;
            int x = f_97735_ + slot.f_40220_, y = f_97736_ + slot.f_40221_, count = slot.m_7993_().m_41613_();
            graphics.m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
            if (count != 1) graphics.m_280488_(f_96547_, String.valueOf(count), x + 17 - f_96547_.m_92895_(String.valueOf(count)), y + 9, 0xFFFFFF);
        }
        graphics.m_280488_(f_96547_, f_96539_.getString(), f_97735_ + 8, f_97736_ + 6, 0x404040);
        graphics.m_280488_(f_96547_, Component.m_237115_("container.inventory").getString(), f_97735_ + 8, f_97736_ + f_97731_, 0x404040);
    }

    /**
     * Empty here; Minecraft draws the tooltip of the hovered slot's item.
     */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}
}
