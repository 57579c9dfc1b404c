/*
 * Registers the four missile entity types and the chaff cloud type in one deferred register. It
 * also maps a registered type back to its MissileDefinition. The missile ids come from the
 * definitions, so changing a definition id changes the registry id. definitionOf reads the
 * registered types, so it may only run after the entity registry has fired.
 */
package cc.zenbevia.iguidance.init;

import cc.zenbevia.iguidance.world.entity.projectile.AgmEntity;
import cc.zenbevia.iguidance.world.entity.projectile.AntishipMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.entity.projectile.HeavyAaMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entity types; the missile ids are their MissileDefinition ids.
 */
public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "iguidance");

    /**
     * Every missile type has a 0.5 by 0.5 box; only the chaff cloud is larger, at 2 by 2.
     */
    public static final RegistryObject<EntityType<MissileEntity>> MISSILE =
            register(MissileDefinition.MISSILE.id(), MissileEntity::new, 0.5F, 0.5F);

    public static final RegistryObject<EntityType<AgmEntity>> AGM =
            register(MissileDefinition.AGM.id(), AgmEntity::new, 0.5F, 0.5F);

    public static final RegistryObject<EntityType<HeavyAaMissileEntity>> HEAVY_AA_MISSILE =
            register(MissileDefinition.HEAVY_AA_MISSILE.id(), HeavyAaMissileEntity::new, 0.5F, 0.5F);

    public static final RegistryObject<EntityType<AntishipMissileEntity>> ANTISHIP_MISSILE =
            register(MissileDefinition.ANTISHIP_MISSILE.id(), AntishipMissileEntity::new, 0.5F, 0.5F);

    public static final RegistryObject<EntityType<ChaffCloudEntity>> CHAFF_CLOUD =
            register("chaff_cloud", ChaffCloudEntity::new, 2.0F, 2.0F);

    private ModEntities() {}

    /**
     * The same id names the registry entry and is passed to build. MISC is the category for
     * non-living entities such as projectiles.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String id, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPES.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(id));
    }

    /**
     * The definition whose registered type is the given one; MISSILE for any other type.
     */
    public static MissileDefinition definitionOf(EntityType<?> type) {
        // These are identity checks against the registered types. Example: the chaff cloud type, a
        // type from another mod, and the base missile type all match none of them and yield
        // MISSILE.
        if (type == AGM.get()) {
            return MissileDefinition.AGM;
        }
        if (type == HEAVY_AA_MISSILE.get()) {
            return MissileDefinition.HEAVY_AA_MISSILE;
        }
        if (type == ANTISHIP_MISSILE.get()) {
            return MissileDefinition.ANTISHIP_MISSILE;
        }
        return MissileDefinition.MISSILE;
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
