/*
 * Reports whether the createbigcannons mod is present by asking the loaded-mod list for MODID.
 */
package cc.zenbevia.iguidance.compat.createbigcannons;

import net.minecraftforge.fml.ModList;

public final class CBCCompat {

    public static final String MODID = "createbigcannons";

    private CBCCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MODID);
    }
}
