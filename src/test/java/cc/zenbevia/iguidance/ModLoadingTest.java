/*
 * Loads the mod once for the whole class, then checks the registries, the network channel, the
 * client-side tables filled during loading, and the creative tab's contents. modIds keeps only
 * entries in the iguidance namespace, strips the prefix and keeps the registry's iteration order,
 * so each list assertion checks order as well as membership. Both tests read global state left by
 * that single load and do not register anything themselves.
 */
package cc.zenbevia.iguidance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.init.ModCreativeModeTabs;
import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.init.ModMenuTypes;
import cc.zenbevia.iguidance.network.ModNetwork;
import cc.zenbevia.iguidance.network.packet.RadarWarningReceiverConfigPacket;
import cc.zenbevia.iguidance.network.packet.SearchRadarRangePacket;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.network.packet.SingleSlotStorageInteractPacket;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.StreamSupport;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The stand-in host loads the mod as Forge would, and the creative tab lists what it registered. */
class ModLoadingTest {

    /**
     * Registration fills shared static tables, so loading runs exactly once before any test rather
     * than once per test.
     */
    @BeforeAll
    static void load() {
        ModLoader.loadMods();
    }

    private static List<String> modIds(IForgeRegistry<?> registry) {
        // The cast lets getKey accept the wildcard entries; ids from other namespaces are dropped,
        // and for example iguidance:missile becomes missile.
        return StreamSupport.stream(registry.spliterator(), false)
                .map(entry -> ((IForgeRegistry<Object>) registry).getKey(entry))
                .filter(id -> id.toString().startsWith("iguidance:"))
                .map(id -> id.toString().substring("iguidance:".length()))
                .toList();
    }

    @Test
    void loadingRegistersEveryPartOnBothSides() {
        // The same list is reused for block entity types, since each block has a block entity type
        // with the same id; the first six item ids repeat it too.
        List<String> blocks = List.of("rader_warning_receiver", "rader_shoot", "search_rader", "media_displayer", "missile_tube", "disturb_deploy");
        assertEquals(blocks, modIds(ForgeRegistries.BLOCKS));
        assertEquals(List.of("rader_warning_receiver", "rader_shoot", "search_rader", "media_displayer", "missile_tube", "disturb_deploy",
                "head_displayer", "missile", "agm", "heavy_aa_missile", "antiship_missile", "guidance_fuze"), modIds(ForgeRegistries.ITEMS));
        assertEquals(blocks, modIds(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of("missile", "agm", "heavy_aa_missile", "antiship_missile", "chaff_cloud"), modIds(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("missile_tube", "disturb_deploy"), modIds(ForgeRegistries.MENU_TYPES));
        assertEquals(List.of("rwr_search", "rwr_track", "rwr_fire_control"), modIds(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("iguidance"), modIds(ForgeRegistries.CREATIVE_MODE_TABS));
        // The map must equal the channel's ids exactly, so adding a packet or changing
        // registration order changes these discriminators.
        assertEquals(Map.of(RadarWarningReceiverConfigPacket.class, 0, SearchRadarRangePacket.class, 1,
                SearchRadarSelectionPacket.class, 2, SingleSlotStorageInteractPacket.class, 3), ModNetwork.CHANNEL.ids);

        // Only these two block entity types have renderers; the other four blocks register none.
        assertEquals(Set.of(ModBlockEntities.RADAR_SHOOT.get(), ModBlockEntities.MEDIA_DISPLAYER.get()), BlockEntityRenderers.PROVIDERS.keySet());
        // Five renderer providers, one for each of the five entity types asserted above.
        assertEquals(5, EntityRenderers.PROVIDERS.size());
        assertEquals(Set.of(new ResourceLocation("iguidance", "head_displayer")), GuiOverlayManager.OVERLAYS.keySet());
        // KeyMapping.ALL must hold exactly these three keys, so the mod registers no others.
        assertEquals(Set.of("key.iguidance.previous_target", "key.iguidance.next_target", "key.iguidance.toggle_lock"), KeyMapping.ALL.keySet());
        assertEquals(Set.of(ModMenuTypes.MISSILE_TUBE.get(), ModMenuTypes.DISTURB_DEPLOY.get()), MenuScreens.SCREENS.keySet());
    }

    @Test
    void creativeTabListsEveryRegisteredItemInRegistrationOrder() {
        // Each displayed stack is reduced to its item so the list can be compared with the
        // registry objects.
        List<Object> shown = ModCreativeModeTabs.IGUIDANCE.get().m_261235_().stream().map(ItemStack::m_41720_).map(Object.class::cast).toList();
        List<Object> registered = ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).map(Object.class::cast).toList();
        // Twelve matches the twelve item ids above, and list equality requires the tab to follow
        // the DeferredRegister's entry order.
        assertEquals(12, shown.size());
        assertEquals(registered, shown);
    }
}
