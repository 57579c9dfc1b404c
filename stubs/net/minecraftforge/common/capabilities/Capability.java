// Stand-in for Forge's capability (net.minecraftforge.common.capabilities.Capability); see README, 'Stand-ins'.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
