/*
 * Collects the mod's items in one deferred register: block items for the blocks in ModBlocks, the
 * head displayer, and missile items that each carry a MissileDefinition. Suppliers are lazy, so
 * blocks are looked up only when the item registry fires. register adds the optional guidance fuze
 * first and only then attaches the register to the bus. That order matters because the fuze entry
 * must exist before the register is attached.
 */
package cc.zenbevia.iguidance.init;

import cc.zenbevia.iguidance.compat.createbigcannons.CBCCompat;
import cc.zenbevia.iguidance.compat.createbigcannons.CBCCompatItems;
import cc.zenbevia.iguidance.item.HeadDisplayerItem;
import cc.zenbevia.iguidance.item.MediaDisplayerBlockItem;
import cc.zenbevia.iguidance.item.MissileItem;
import cc.zenbevia.iguidance.item.MissileTubeBlockItem;
import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "iguidance");
    /**
     * Not final and stays null unless CBCCompat.isLoaded() returns true at registration, so
     * callers must check for null before calling get().
     */
    public static RegistryObject<Item> GUIDANCE_FUZE;

    /**
     * Each block item uses the same id as its block entity type in ModBlockEntities. It takes its
     * block lazily, so the ModBlocks entry must already be registered when this supplier runs.
     */
    public static final RegistryObject<Item> RADAR_WARNING_RECEIVER =
            ITEMS.register("rader_warning_receiver",
                    () -> new BlockItem(ModBlocks.RADAR_WARNING_RECEIVER.get(), new Item.Properties()));

    public static final RegistryObject<Item> RADAR_SHOOT =
            ITEMS.register("rader_shoot",
                    () -> new BlockItem(ModBlocks.RADAR_SHOOT.get(), new Item.Properties()));

    public static final RegistryObject<Item> SEARCH_RADAR =
            ITEMS.register("search_rader",
                    () -> new BlockItem(ModBlocks.SEARCH_RADAR.get(), new Item.Properties()));

    public static final RegistryObject<Item> MEDIA_DISPLAYER =
            ITEMS.register("media_displayer",
                    () -> new MediaDisplayerBlockItem(ModBlocks.MEDIA_DISPLAYER.get(), new Item.Properties()));

    public static final RegistryObject<Item> MISSILE_TUBE =
            ITEMS.register("missile_tube",
                    () -> new MissileTubeBlockItem(ModBlocks.MISSILE_TUBE.get(), new Item.Properties()));

    public static final RegistryObject<Item> DISTURB_DEPLOY =
            ITEMS.register("disturb_deploy",
                    () -> new BlockItem(ModBlocks.DISTURB_DEPLOY.get(), new Item.Properties()));

    public static final RegistryObject<Item> HEAD_DISPLAYER =
            ITEMS.register("head_displayer",
                    () -> new HeadDisplayerItem(new Item.Properties()));

    /**
     * Missile items share MissileItem and differ only in the MissileDefinition constant they
     * carry, so a new missile needs a definition plus one entry like this.
     */
    public static final RegistryObject<Item> MISSILE =
            ITEMS.register("missile",
                    () -> new MissileItem(MissileDefinition.MISSILE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> AGM =
            ITEMS.register("agm",
                    () -> new MissileItem(MissileDefinition.AGM, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HEAVY_AA_MISSILE =
            ITEMS.register("heavy_aa_missile",
                    () -> new MissileItem(MissileDefinition.HEAVY_AA_MISSILE, new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ANTISHIP_MISSILE =
            ITEMS.register("antiship_missile",
                    () -> new MissileItem(MissileDefinition.ANTISHIP_MISSILE, new Item.Properties().m_41487_(1)));

    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        if (CBCCompat.isLoaded()) {
            // The fuze must be added here, before ITEMS is attached to the bus below, because a
            // deferred register accepts no new entries after that point.
            GUIDANCE_FUZE = CBCCompatItems.registerGuidanceFuze(ITEMS);
        }
        ITEMS.register(modEventBus);
    }
}
