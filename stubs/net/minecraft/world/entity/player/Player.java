// Stand-in for Minecraft's player (net.minecraft.world.entity.player.Player); see README, 'Stand-ins'.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    // Host records: messages shown by m_5661_ and stacks dropped by m_36176_, oldest first.
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level) { super(EntityType.f_20532_, level); }

    public Inventory m_150109_() { return inventory; }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            case HEAD -> 39;
        };
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot)); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot), stack); }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /**
     * The game spawns the stack into the world as an item entity; here it is only appended to
     * drops, and nothing enters the level.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { drops.add(stack); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    @Override
    protected void m_8097_() {
    }

    /**
     * This save hook and the one below are empty, so no inventory or other player data is read or
     * written, unlike the game's player.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
