/*
 * Client screen for DisturbDeployMenu that draws a plain dark panel with a light one-pixel top
 * edge, then two fixed lines of help text over whatever the AbstractContainerScreen superclass
 * renders.
 */
package cc.zenbevia.iguidance.client.screen;

import cc.zenbevia.iguidance.world.inventory.DisturbDeployMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DisturbDeployScreen extends AbstractContainerScreen<DisturbDeployMenu> {
    public DisturbDeployScreen(DisturbDeployMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // Evaluates to 166 - 94 = 72 and reads the height assigned just above, so these
        // assignments must stay in this order.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF161D24);
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + 1, 0xFFD1D9E0);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // Both lines are constant text and read nothing from the menu, so a cost set elsewhere
        // will not be reflected here.
        guiGraphics.m_280488_(this.f_96547_, "Uses iron nuggets", this.f_97735_ + 8, this.f_97736_ + 18, 0xFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "Consumes 4 per launch", this.f_97735_ + 8, this.f_97736_ + 30, 0xAAAAAA);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
