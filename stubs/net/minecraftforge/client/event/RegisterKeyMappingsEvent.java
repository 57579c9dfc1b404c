// Stand-in for Forge's key mapping registration event (net.minecraftforge.client.event.RegisterKeyMappingsEvent); see README, 'Stand-ins'.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) { KeyMapping.ALL.put(key.m_90860_(), key); }
}
