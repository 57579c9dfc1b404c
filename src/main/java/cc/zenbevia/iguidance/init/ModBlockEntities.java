/*
 * Declares the mod's block entity types in one deferred register under the "iguidance" namespace
 * and hands that register to the mod event bus. Each type pairs a block entity constructor with
 * the one block from ModBlocks that may hold it. The builder lambdas run only when the registry
 * fires, so ModBlocks must be attached to the bus as well. register must be called before the
 * registry events fire, or none of these objects resolve.
 */
package cc.zenbevia.iguidance.init;

import cc.zenbevia.iguidance.world.level.block.entity.DisturbDeployBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarShootBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    /**
     * Declared before the fields that use it, because static initializers run top to bottom; moved
     * below them, those register calls would hit null.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "iguidance");

    /**
     * Strings such as "rader_warning_receiver" are the ids saved with block entities in the world
     * and match the block item ids in ModItems. Renaming the field is harmless, but changing the
     * string changes the id.
     */
    public static final RegistryObject<BlockEntityType<RadarWarningReceiverBlockEntity>> RADAR_WARNING_RECEIVER =
            BLOCK_ENTITIES.register("rader_warning_receiver",
                    () -> BlockEntityType.Builder.m_155273_(RadarWarningReceiverBlockEntity::new, ModBlocks.RADAR_WARNING_RECEIVER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<RadarShootBlockEntity>> RADAR_SHOOT =
            BLOCK_ENTITIES.register("rader_shoot",
                    () -> BlockEntityType.Builder.m_155273_(RadarShootBlockEntity::new, ModBlocks.RADAR_SHOOT.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SearchRadarBlockEntity>> SEARCH_RADAR =
            BLOCK_ENTITIES.register("search_rader",
                    () -> BlockEntityType.Builder.m_155273_(SearchRadarBlockEntity::new, ModBlocks.SEARCH_RADAR.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<MediaDisplayerBlockEntity>> MEDIA_DISPLAYER =
            BLOCK_ENTITIES.register("media_displayer",
                    () -> BlockEntityType.Builder.m_155273_(MediaDisplayerBlockEntity::new, ModBlocks.MEDIA_DISPLAYER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<MissileTubeBlockEntity>> MISSILE_TUBE =
            BLOCK_ENTITIES.register("missile_tube",
                    () -> BlockEntityType.Builder.m_155273_(MissileTubeBlockEntity::new, ModBlocks.MISSILE_TUBE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DisturbDeployBlockEntity>> DISTURB_DEPLOY =
            BLOCK_ENTITIES.register("disturb_deploy",
                    () -> BlockEntityType.Builder.m_155273_(DisturbDeployBlockEntity::new, ModBlocks.DISTURB_DEPLOY.get()).m_58966_(null));

    private ModBlockEntities() {}

    public static void register(IEventBus modEventBus) {
        // Attaching the register lets Forge create each type when the block entity registry is
        // built; calling get() on these fields fails before then.
        BLOCK_ENTITIES.register(modEventBus);
    }
}
