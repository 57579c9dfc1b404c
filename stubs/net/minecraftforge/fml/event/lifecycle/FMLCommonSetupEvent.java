// Stand-in for Forge's common setup event (net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent); see README, 'Stand-ins'.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
