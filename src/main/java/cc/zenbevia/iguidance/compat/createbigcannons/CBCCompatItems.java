/*
 * Registers the item under the id guidance_fuze on a caller-supplied deferred register, creating
 * the GuidanceFuzeItem lazily with default item properties.
 */
package cc.zenbevia.iguidance.compat.createbigcannons;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class CBCCompatItems {

    private CBCCompatItems() {
    }

    public static RegistryObject<Item> registerGuidanceFuze(DeferredRegister<Item> items) {
        return items.register("guidance_fuze",
                () -> new GuidanceFuzeItem(new Item.Properties()));
    }
}
