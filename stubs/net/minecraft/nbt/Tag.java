// Stand-in for Minecraft's NBT tag (net.minecraft.nbt.Tag); see README, 'Stand-ins'.
package net.minecraft.nbt;

public interface Tag {
    byte f_178203_ = 10;

    byte m_7060_();

    Tag m_6426_();
}
