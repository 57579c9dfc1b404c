/*
 * Wires the mod's client side into the mod event bus, restricted to the client distribution.
 * Entity renderer, overlay and key-mapping registration each answer their own registration event.
 * Key mappings are delegated to HeadDisplayerKeyHandler, so the static mappings it polls each tick
 * are the ones registered. Client setup links the two container menu types to their screens.
 * openBlockScreen picks a configuration screen from a block entity's runtime type.
 */
package cc.zenbevia.iguidance.client;

import cc.zenbevia.iguidance.client.overlay.HeadDisplayerOverlay;
import cc.zenbevia.iguidance.client.renderer.blockentity.MediaDisplayerRenderer;
import cc.zenbevia.iguidance.client.renderer.blockentity.RadarShootRenderer;
import cc.zenbevia.iguidance.client.renderer.entity.MissileEntityRenderer;
import cc.zenbevia.iguidance.client.screen.DisturbDeployScreen;
import cc.zenbevia.iguidance.client.screen.MediaDisplayerScreen;
import cc.zenbevia.iguidance.client.screen.MissileTubeScreen;
import cc.zenbevia.iguidance.client.screen.RadarWarningReceiverConfigScreen;
import cc.zenbevia.iguidance.client.screen.SearchRadarConfigScreen;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.init.ModEntities;
import cc.zenbevia.iguidance.init.ModMenuTypes;
import cc.zenbevia.iguidance.world.entity.projectile.NoopEntityRenderer;
import cc.zenbevia.iguidance.world.inventory.DisturbDeployMenu;
import cc.zenbevia.iguidance.world.inventory.MissileTubeMenu;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "iguidance", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IGuidanceClient {
    private IGuidanceClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The radar shoot and media displayer block entities each get their own renderer.
        event.registerBlockEntityRenderer(ModBlockEntities.RADAR_SHOOT.get(), RadarShootRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MEDIA_DISPLAYER.get(), MediaDisplayerRenderer::new);
        // All four missile entity types share MissileEntityRenderer, so a change to it affects
        // each of them; the chaff cloud gets NoopEntityRenderer instead.
        event.registerEntityRenderer(ModEntities.MISSILE.get(), MissileEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.AGM.get(), MissileEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.HEAVY_AA_MISSILE.get(), MissileEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.ANTISHIP_MISSILE.get(), MissileEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.CHAFF_CLOUD.get(), NoopEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id head_displayer directly above the vanilla hotbar layer, so it
        // draws after the hotbar in the overlay order.
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "head_displayer", HeadDisplayerOverlay.OVERLAY);
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registers the same KeyMapping instances that handleClientTick later polls.
        HeadDisplayerKeyHandler.registerKeys(event);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread, because mod setup event handlers may
        // run off it.
        event.enqueueWork(() -> {
            // Each menu type is paired with a lambda that builds its screen from the menu, the
            // player inventory and the title. The explicit parameter types tie each lambda to its
            // menu class.
            MenuScreens.m_96206_(ModMenuTypes.MISSILE_TUBE.get(),
                    (MissileTubeMenu menu, Inventory inventory, Component title) ->
                            new MissileTubeScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.DISTURB_DEPLOY.get(),
                    (DisturbDeployMenu menu, Inventory inventory, Component title) ->
                            new DisturbDeployScreen(menu, inventory, title));
        });
    }

    /**
     * Opens the screen of a search radar, radar warning receiver or media displayer. The blocks call
     * this on the client side of use only, so common code never loads a screen class itself.
     */
    public static void openBlockScreen(BlockPos pos, BlockEntity blockEntity) {
        // The types are checked in this order, and a block entity of none of the three types opens
        // nothing. The radar range and the receiver's two alert masks are read here and passed to
        // the screen constructors as they stand when the screen opens.
        if (blockEntity instanceof SearchRadarBlockEntity radar) {
            Minecraft.m_91087_().m_91152_(new SearchRadarConfigScreen(pos, radar.getRange()));
        } else if (blockEntity instanceof RadarWarningReceiverBlockEntity receiver) {
            Minecraft.m_91087_().m_91152_(new RadarWarningReceiverConfigScreen(pos, receiver.getEnabledLightAlertMask(), receiver.getEnabledSoundAlertMask()));
        } else if (blockEntity instanceof MediaDisplayerBlockEntity) {
            // The media displayer screen receives only the position.
            Minecraft.m_91087_().m_91152_(new MediaDisplayerScreen(pos));
        }
    }
}
