/*
 * Registers the radar warning receiver's three sound events. The private register(String) adds
 * each entry, and the public register(IEventBus) attaches the whole register to the mod event bus.
 */
package cc.zenbevia.iguidance.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSoundEvents {

    /**
     * Must stay above the sound fields, because their initializers call register(String), which
     * reads this field, and static initializers run in order.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "iguidance");

    public static final RegistryObject<SoundEvent> RWR_SEARCH =
            register("rwr_search");

    public static final RegistryObject<SoundEvent> RWR_TRACK =
            register("rwr_track");

    public static final RegistryObject<SoundEvent> RWR_FIRE_CONTROL =
            register("rwr_fire_control");

    private ModSoundEvents() {}

    private static RegistryObject<SoundEvent> register(String name) {
        // Built once outside the supplier. The sound's id and its registry name are both
        // iguidance:name, so for example the sounds.json key for RWR_SEARCH is "rwr_search".
        ResourceLocation id = new ResourceLocation("iguidance", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
