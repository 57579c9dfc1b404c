// Stand-in for Forge's list of loaded mods (net.minecraftforge.fml.ModList); see README, 'Stand-ins'.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    final Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", "valkyrienskies", "createbigcannons", "curios"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
