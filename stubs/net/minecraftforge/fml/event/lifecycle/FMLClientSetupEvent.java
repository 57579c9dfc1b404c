// Stand-in for Forge's client setup event (net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent); see README, 'Stand-ins'.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
