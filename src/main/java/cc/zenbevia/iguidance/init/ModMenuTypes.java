/*
 * Registers the mod's two container menu types, for the missile tube and the disturb deploy block,
 * in a deferred register that register attaches to the mod event bus.
 */
package cc.zenbevia.iguidance.init;

import cc.zenbevia.iguidance.world.inventory.DisturbDeployMenu;
import cc.zenbevia.iguidance.world.inventory.MissileTubeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "iguidance");

    public static final RegistryObject<MenuType<MissileTubeMenu>> MISSILE_TUBE =
            MENU_TYPES.register("missile_tube", () -> IForgeMenuType.create(MissileTubeMenu::new));

    public static final RegistryObject<MenuType<DisturbDeployMenu>> DISTURB_DEPLOY =
            MENU_TYPES.register("disturb_deploy", () -> IForgeMenuType.create(DisturbDeployMenu::new));

    private ModMenuTypes() {}

    public static void register(IEventBus modEventBus) {
        MENU_TYPES.register(modEventBus);
    }
}
