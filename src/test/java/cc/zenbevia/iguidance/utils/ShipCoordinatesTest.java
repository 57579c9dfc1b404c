/*
 * Tests VSShipCoordinateUtils against one ship whose block range starts at (2000, 0, 0). move sets
 * the ship-to-world transform, and the asserts check several things against it: ship and world
 * conversions both ways for a radar on the ship, ship lookup by block and by world box, and the
 * velocity sampled when the transform changes.
 */
package cc.zenbevia.iguidance.utils;

import static cc.zenbevia.iguidance.utils.VSShipCoordinateUtils.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.compat.physics.PhysicsShipSnapshot;
import cc.zenbevia.iguidance.init.ModItems;

import java.util.List;

import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** Positions and directions of a block on a moving ship, its ship, ships in a box, velocity. */
class ShipCoordinatesTest {
    /**
     * Vectors are compared by distance so that rounding in the matrix maths does not fail the
     * test.
     */
    static void near(Vec3 expected, Vec3 actual) {
        assertTrue(expected.m_82554_(actual) < 1e-9, expected + " != " + actual);
    }

    // Ship frame turned 90 degrees about Y (ship north is world west), its yard corner moved to x, y, z.
    static void move(Ship ship, double x, double y, double z) {
        // Read the calls right to left: a ship point is shifted by -2000 in x, turned a quarter
        // turn about y, then moved by (x, y, z). For example, the radar centre (2001.5, 1.5, 1.5)
        // becomes (1.5, 1.5, 1.5), then (1.5, 1.5, -1.5), and with (10, 5, 20) ends at (11.5, 6.5,
        // 18.5).
        ship.setShipToWorld(new Matrix4d().translation(x, y, z).rotateY(Math.PI / 2).translate(-2000, 0, 0));
    }

    @Test
    void coordinatesOfBlocksOnAMovingShip() {
        StandInHost h = new StandInHost();
        Ship ship = new Ship(7420, "boat", new BlockPos(2000, 0, 0), new BlockPos(2003, 3, 3));
        VSGameUtilsKt.addShip(h.server, ship);
        move(ship, 10, 5, 20);
        BlockPos pos = new BlockPos(2001, 1, 1), land = new BlockPos(5, 0, 5);
        h.place(pos, new ItemStack(ModItems.SEARCH_RADAR.get()));
        BlockEntity radar = h.server.m_7702_(pos);

        // land, at (5, 0, 5), lies outside the ship's block range.
        assertTrue(isOnShip(h.server, pos) && !isOnShip(h.server, land));
        near(new Vec3(11.5, 6.5, 18.5), getBlockEntityWorldPos(radar));
        // The same quarter turn maps north (0, 0, -1) to (-1, 0, 0), and maps world (-3, 0, 0)
        // back to ship north once normalised.
        near(new Vec3(-1, 0, 0), getBlockEntityWorldDirection(radar, Direction.NORTH));
        near(Vec3.m_82512_(pos), getShipPos(radar, new Vec3(11.5, 6.5, 18.5)));
        near(new Vec3(0, 0, -1), getShipDirection(radar, new Vec3(-3, 0, 0)));
        // A position not on a ship maps to its own block centre.
        near(Vec3.m_82512_(land), getWorldPos(h.server, land));

        PhysicsShipSnapshot boat = getManagingShip(radar);
        assertEquals("boat", boat.displayName());
        // The ship's blocks reach world x 10 to 14. The box ending at x 11 overlaps them, and the
        // box ending at x 0 does not. Ship ids read vs: followed by the ship number.
        assertEquals(List.of("vs:7420"), getLoadedShips(h.server, new AABB(0, 0, 0, 11, 6, 19)).stream().map(PhysicsShipSnapshot::stableId).toList());
        assertEquals(List.of(), getLoadedShips(h.server, new AABB(-10, 0, 0, 0, 6, 19)));
        // Only one transform has been seen at this point, so the sampled velocity is zero.
        near(Vec3.f_82478_, sampleShipVelocityPerTick(boat));

        // The translation changes by (1, 0, 0.5), so the radar moves to (12.5, 6.5, 19). Both the
        // new sample and the lookup by id 7420 give that per-tick velocity.
        move(ship, 11, 5, 20.5);
        near(new Vec3(12.5, 6.5, 19), getWorldPos(h.server, pos));
        near(new Vec3(1, 0, 0.5), sampleShipVelocityPerTick(getManagingShip(h.server, pos)));
        near(new Vec3(1, 0, 0.5), getLastShipVelocityPerTick(7420));
    }
}
