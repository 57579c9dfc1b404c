// Stand-in for Valkyrien Skies' game utilities (org.valkyrienskies.mod.common.VSGameUtilsKt); see README, 'Stand-ins'.
package org.valkyrienskies.mod.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.valkyrienskies.core.api.ships.Ship;

public class VSGameUtilsKt {
    private static final Map<Level, List<Ship>> SHIPS = new WeakHashMap<>();

    /**
     * Ships exist only once added here; Valkyrien Skies tracks them itself.
     */
    public static void addShip(Level level, Ship ship) { SHIPS.computeIfAbsent(level, l -> new ArrayList<>()).add(ship); }

    public static Ship getShipObjectManagingPos(Level level, BlockPos pos) {
        return SHIPS.getOrDefault(level, List.of()).stream().filter(s -> s.isInYard(pos)).findFirst().orElse(null);
    }

    public static List<Ship> getShipsIntersecting(Level level, AABB box) {
        return SHIPS.getOrDefault(level, List.of()).stream().filter(s -> s.getWorldAABB().m_82381_(box)).toList();
    }
}
