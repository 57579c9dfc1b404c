/*
 * Registers the six blocks in one deferred register under the mod's namespace. Each block is built
 * by a supplier that runs only when the block registry event fires, after register has attached
 * the register to the mod bus. All six take their properties from one helper, which builds a new
 * set for each block.
 */
package cc.zenbevia.iguidance.init;

import cc.zenbevia.iguidance.world.level.block.DisturbDeployBlock;
import cc.zenbevia.iguidance.world.level.block.MediaDisplayerBlock;
import cc.zenbevia.iguidance.world.level.block.MissileTubeBlock;
import cc.zenbevia.iguidance.world.level.block.RadarShootBlock;
import cc.zenbevia.iguidance.world.level.block.RadarWarningReceiverBlock;
import cc.zenbevia.iguidance.world.level.block.SearchRadarBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block registrations; ModItems and ModBlockEntities use the same ids.
 */
public final class ModBlocks {

    /**
     * Calling get() on any RegistryObject below before the block registry event has fired throws.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "iguidance");

    /**
     * The id is used exactly as written; item and block entity registrations must use the same
     * spelling.
     */
    public static final RegistryObject<Block> RADAR_WARNING_RECEIVER =
            BLOCKS.register("rader_warning_receiver", () -> new RadarWarningReceiverBlock(properties()));

    public static final RegistryObject<Block> RADAR_SHOOT =
            BLOCKS.register("rader_shoot", () -> new RadarShootBlock(properties()));

    public static final RegistryObject<Block> SEARCH_RADAR =
            BLOCKS.register("search_rader", () -> new SearchRadarBlock(properties()));

    public static final RegistryObject<Block> MEDIA_DISPLAYER =
            BLOCKS.register("media_displayer", () -> new MediaDisplayerBlock(properties()));

    public static final RegistryObject<Block> MISSILE_TUBE =
            BLOCKS.register("missile_tube", () -> new MissileTubeBlock(properties()));

    public static final RegistryObject<Block> DISTURB_DEPLOY =
            BLOCKS.register("disturb_deploy", () -> new DisturbDeployBlock(properties()));

    private ModBlocks() {}

    /**
     * Hardness is 3.5 and blast resistance 6.0. noOcclusion stops the block from hiding the faces
     * of its neighbours.
     */
    private static BlockBehaviour.Properties properties() {
        return BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 6.0F).m_60955_();
    }

    /**
     * This must be called once, from the mod constructor, before the registry events fire.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
