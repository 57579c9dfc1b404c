/*
 * Registers a single creative tab whose icon is the missile item and whose contents are every
 * entry in the ModItems register.
 */
package cc.zenbevia.iguidance.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "iguidance");

    public static final RegistryObject<CreativeModeTab> IGUIDANCE =
            CREATIVE_MODE_TABS.register("iguidance", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.iguidance"))
                    .m_257737_(() -> new ItemStack(ModItems.MISSILE.get()))
                    .m_257501_((parameters, output) -> {
                        // Walks all entries of ModItems.ITEMS in registration order, so new items
                        // appear without edits here, and the guidance fuze shows only when it was
                        // registered. This runs when the tab's contents are built, after the items
                        // exist.
                        ModItems.ITEMS.getEntries().forEach(item -> output.m_246326_(item.get()));
                    })
                    .m_257652_());

    private ModCreativeModeTabs() {}

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
