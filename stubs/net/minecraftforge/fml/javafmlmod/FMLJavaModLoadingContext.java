// Stand-in for Forge's Java mod loading context (net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext); see README, 'Stand-ins'.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus;

    /**
     * Takes the bus itself, where Forge builds this from the mod container.
     */
    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() { return (FMLJavaModLoadingContext) ModLoadingContext.get().extension(); }

    public IEventBus getModEventBus() { return modEventBus; }
}
