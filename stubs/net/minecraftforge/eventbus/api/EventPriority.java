// Stand-in for Forge's listener priority (net.minecraftforge.eventbus.api.EventPriority); see README, 'Stand-ins'.
package net.minecraftforge.eventbus.api;

public enum EventPriority { NORMAL }
