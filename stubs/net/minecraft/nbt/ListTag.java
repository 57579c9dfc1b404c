// Stand-in for Minecraft's NBT list (net.minecraft.nbt.ListTag); see README, 'Stand-ins'.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted, while Minecraft's list rejects them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public byte m_7060_() { return 9; }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
