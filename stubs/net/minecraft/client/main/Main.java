// Stand-in for Minecraft's client launcher (net.minecraft.client.main.Main); see README, 'Stand-ins'.
package net.minecraft.client.main;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.StreamSupport;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Instead of starting the game client as Minecraft's launcher does, main loads the mods and prints
 * the registries, packet ids per channel, renderers, overlays, key mappings, menu screens and
 * creative tab contents, each under a header with its entry count.
 */
public class Main {
    public static void main(String[] args) {
        ModLoader.loadMods();
        registry("Blocks", ForgeRegistries.BLOCKS);
        registry("Items", ForgeRegistries.ITEMS);
        registry("Block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        registry("Entity types", ForgeRegistries.ENTITY_TYPES);
        registry("Menus", ForgeRegistries.MENU_TYPES);
        registry("Sound events", ForgeRegistries.SOUND_EVENTS);
        NetworkRegistry.CHANNELS.forEach((name, channel) ->
                section("Packets on " + name, channel.ids.entrySet(), e -> e.getValue() + " " + e.getKey().getName()));
        section("Block entity renderers", BlockEntityRenderers.PROVIDERS.keySet(), ForgeRegistries.BLOCK_ENTITY_TYPES::getKey);
        section("Entity renderers", EntityRenderers.PROVIDERS.keySet(), ForgeRegistries.ENTITY_TYPES::getKey);
        section("GUI overlays", GuiOverlayManager.OVERLAYS.keySet(), id -> id);
        section("Key mappings", KeyMapping.ALL.values(), key -> key.m_90860_() + " (" + key.m_90858_() + ")");
        section("Menu screens", MenuScreens.SCREENS.keySet(), ForgeRegistries.MENU_TYPES::getKey);
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS) {
            section("Creative tab " + ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + " \"" + tab.m_40786_().getString() + "\"",
                    tab.m_261235_(), stack -> stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
    }

    private static <V> void registry(String title, IForgeRegistry<V> registry) {
        section(title, StreamSupport.stream(registry.spliterator(), false).toList(), v -> registry.getKey(v) + " " + v.getClass().getSimpleName());
    }

    private static <T> void section(String title, Collection<T> entries, Function<T, Object> line) {
        System.out.println(title + " (" + entries.size() + "):");
        entries.forEach(e -> System.out.println("  " + line.apply(e)));
    }
}
