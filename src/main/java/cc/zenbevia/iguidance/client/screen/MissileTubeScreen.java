/*
 * Client screen for MissileTubeMenu with the same panel layout as the other container screens: a
 * dark background, an orange-red top edge, and a line showing the tube block entity's bound radar
 * position.
 */
package cc.zenbevia.iguidance.client.screen;

import cc.zenbevia.iguidance.world.inventory.MissileTubeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MissileTubeScreen extends AbstractContainerScreen<MissileTubeMenu> {
    public MissileTubeScreen(MissileTubeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // Set to 166 - 94 = 72 from the height assigned just before it, so the order of these
        // assignments matters.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF161D24);
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + 1, 0xFFDF5A35);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // Prints "None" when getBoundRadarPos() returns null and otherwise the position's
        // m_123344_() text; the getter is called twice per frame.
        guiGraphics.m_280488_(this.f_96547_, "Bound Radar: " + (this.f_97732_.getBlockEntity().getBoundRadarPos() == null ? "None" : this.f_97732_.getBlockEntity().getBoundRadarPos().m_123344_()), this.f_97735_ + 8, this.f_97736_ + 18, 0xFFFFFF);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
