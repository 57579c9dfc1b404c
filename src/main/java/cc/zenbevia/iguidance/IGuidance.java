package cc.zenbevia.iguidance;

import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.init.ModBlocks;
import cc.zenbevia.iguidance.init.ModCreativeModeTabs;
import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.init.ModMenuTypes;
import cc.zenbevia.iguidance.init.ModSoundEvents;
import cc.zenbevia.iguidance.network.ModNetwork;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point: attaches every register to the mod event bus and registers the network packets
 * during common setup.
 */
@Mod("iguidance")
public final class IGuidance {

    public IGuidance() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks before items: the block items look their blocks up when the item registry fires.
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModSoundEvents.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, event -> ModNetwork.register());
    }
}
