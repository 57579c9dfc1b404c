// Stand-in for Minecraft's registry (net.minecraft.core.Registry); see README, 'Stand-ins'.
package net.minecraft.core;

public interface Registry<T> {
}
