// Stand-in for Forge's event base (net.minecraftforge.eventbus.api.Event); see README, 'Stand-ins'.
package net.minecraftforge.eventbus.api;

public class Event {
}
