/*
 * Provides setup that other tests reuse and tests the missile tube with it. watchShip adds a ship
 * and a search radar and can lock it, and lock selects the radar's first cached target through
 * SearchRadarSelectionPacket. setUp places a tube from an item bound to the radar or not.
 * loadAndPulse inserts a missile by right-click, sends one redstone pulse and returns every
 * missile in the world. The tests check that each missile item launches its own entity class north
 * at the locked target, that launch needs a binding, a lock and a missile and fires once per
 * rising edge, and the items' stacking and tooltip.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.entity.projectile.AgmEntity;
import cc.zenbevia.iguidance.world.entity.projectile.AntishipMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.HeavyAaMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The missile tube bound to a search radar, and the missile items it loads. */
public class MissileTubeTest {
    /**
     * These are public so other tests can aim at and bind to the same radar.
     */
    public static final BlockPos RADAR = new BlockPos(2, 0, 0), TUBE = new BlockPos(0, 0, -2);
    final StandInHost host = new StandInHost();

    // A ship centred at (1, 1, -40) and a search radar seeing it, locked on it if asked.
    public static void watchShip(StandInHost host, boolean locked) {
        VSGameUtilsKt.addShip(host.server, new Ship(7, "target", new BlockPos(0, 0, -41), new BlockPos(1, 1, -40)));
        host.place(RADAR, new ItemStack(ModItems.SEARCH_RADAR.get()));
        // This tick lets the radar fill its cached targets, since lock reads the first of them.
        host.tick(1);
        if (locked) lock(host);
    }

    // The watched ship, and a north-facing tube placed from an item that was sneak-used on the radar if asked.
    public static MissileTubeBlockEntity setUp(StandInHost host, boolean bound, boolean locked) {
        watchShip(host, locked);
        ItemStack tube = new ItemStack(ModItems.MISSILE_TUBE.get());
        host.player.m_21008_(InteractionHand.MAIN_HAND, tube);
        host.player.m_20260_(true);
        if (bound) host.rightClick(RADAR);
        host.player.m_20260_(false);
        host.place(TUBE, tube);
        return (MissileTubeBlockEntity) host.server.m_7702_(TUBE);
    }

    static void lock(StandInHost host) {
        // lock needs watchShip's tick to have filled the cache first. The ten ticks follow the
        // selection before callers rely on the lock.
        SearchRadarSelectionPacket.send(RADAR, radar(host).getCachedTargets().get(0).id(), false);
        host.tick(10);
    }

    static SearchRadarBlockEntity radar(StandInHost host) { return (SearchRadarBlockEntity) host.server.m_7702_(RADAR); }

    // Holds the missile and right-clicks the tube (the insert packet), then gives a redstone pulse.
    public static List<MissileEntity> loadAndPulse(StandInHost host, Item missile) {
        // A null item skips loading, so a pulse can fire whatever the tube already holds.
        if (missile != null) {
            host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(missile));
            host.rightClick(TUBE);
        }
        // One powered tick followed by one unpowered tick makes a single rising edge and leaves
        // the signal low for the next call.
        host.power(TUBE, true);
        host.tick(1);
        host.power(TUBE, false);
        host.tick(1);
        return missiles(host);
    }

    static List<MissileEntity> missiles(StandInHost host) {
        // Earlier missiles stay in this list, so callers index it by launch count.
        return host.server.entities.values().stream().filter(MissileEntity.class::isInstance).map(MissileEntity.class::cast).toList();
    }

    @Test
    void boundTubeTakesOneMissileAndLaunchesEachTypeAtTheLockedTarget() {
        MissileTubeBlockEntity tube = setUp(host, true, true);
        assertEquals("Bound to search radar at 2, 0, 0", host.player.messages.get(host.player.messages.size() - 1).getString());

        // Inventory slot 9 shows as menu slot 1, so shift-clicking it loads the AGM into the tube.
        host.player.m_150109_().m_6836_(9, new ItemStack(ModItems.AGM.get()));
        host.rightClick(TUBE);
        host.shiftClick(1);
        assertSame(ModItems.AGM.get(), tube.getStack().m_41720_());
        // A sneak right-click returns the AGM to the main hand and empties the tube.
        host.player.m_20260_(true);
        host.rightClick(TUBE);
        host.player.m_20260_(false);
        assertTrue(tube.getStack().m_41619_());
        assertSame(ModItems.AGM.get(), host.player.m_21205_().m_41720_());

        List<Class<?>> launched = new ArrayList<>();
        for (Item missile : List.of(ModItems.MISSILE.get(), ModItems.AGM.get(), ModItems.HEAVY_AA_MISSILE.get(), ModItems.ANTISHIP_MISSILE.get())) {
            // get(launched.size()) picks the missile fired on this pass, because the list still
            // holds the earlier ones. Each carries the radar's tracked id as its TargetId, is
            // already north of z -3, and flies within a few degrees of due north.
            MissileEntity entity = loadAndPulse(host, missile).get(launched.size());
            launched.add(entity.getClass());
            assertTrue(tube.getStack().m_41619_());
            assertEquals(radar(host).getTrackedTargetId(), entity.m_20240_(new CompoundTag()).m_128342_("TargetId"));
            assertTrue(entity.m_20182_().f_82481_ < -3 && entity.m_20184_().m_82541_().f_82481_ < -0.99);
        }
        assertEquals(List.of(MissileEntity.class, AgmEntity.class, HeavyAaMissileEntity.class, AntishipMissileEntity.class), launched);
    }

    @Test
    void launchNeedsBindingLockAndMissileAndFiresOncePerRisingEdge() {
        MissileTubeBlockEntity tube = setUp(host, true, false);
        // Not locked: the missile stays, and a signal still held when the lock comes does not fire.
        assertEquals(0, loadAndPulse(host, ModItems.MISSILE.get()).size());
        host.power(TUBE, true);
        lock(host);
        assertEquals(0, missiles(host).size());
        host.power(TUBE, false);
        host.tick(1);
        // Once the signal has dropped, a fresh edge fires the missile that stayed loaded.
        assertEquals(1, loadAndPulse(host, null).size());
        // An edge on the empty tube fires nothing; a missile loaded under the held signal waits for the next edge.
        host.power(TUBE, true);
        host.tick(1);
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MISSILE.get()));
        host.rightClick(TUBE);
        host.tick(5);
        assertEquals(1, missiles(host).size());
        host.power(TUBE, false);
        host.tick(1);
        // This edge fires the second missile. The edge after it finds the tube empty and leaves
        // the count at 2.
        assertEquals(2, loadAndPulse(host, null).size());
        assertTrue(tube.getStack().m_41619_());
        assertEquals(2, loadAndPulse(host, null).size());

        // Placed from an item never used on the radar: the missile stays.
        StandInHost unbound = new StandInHost();
        // A separate host keeps this case apart from the bound tube above.
        MissileTubeBlockEntity unboundTube = setUp(unbound, false, true);
        assertEquals(0, loadAndPulse(unbound, ModItems.MISSILE.get()).size());
        assertSame(ModItems.MISSILE.get(), unboundTube.getStack().m_41720_());
    }

    @Test
    void missileItemsAreFourOnePerStackTypesWithATooltip() {
        List<Item> items = List.of(ModItems.MISSILE.get(), ModItems.AGM.get(), ModItems.HEAVY_AA_MISSILE.get(), ModItems.ANTISHIP_MISSILE.get());
        for (Item item : items) {
            // Each item stacks to only one, so the two given land in adjacent slots. That is why
            // slot / 2 maps slots 0 to 7 back to the four items.
            host.player.m_36356_(new ItemStack(item, 2));
            List<Component> tooltip = new ArrayList<>();
            item.m_7373_(new ItemStack(item), host.client, tooltip, () -> false);
            assertEquals("Load into a missile tube bound to a search radar", tooltip.get(0).getString());
            // The first tooltip line carries exactly one style, gray.
            assertEquals(List.of(ChatFormatting.GRAY), ((MutableComponent) tooltip.get(0)).styles);
        }
        for (int slot = 0; slot < 8; slot++) {
            assertEquals(1, host.player.m_150109_().m_8020_(slot).m_41613_());
            assertSame(items.get(slot / 2), host.player.m_150109_().m_8020_(slot).m_41720_());
        }
    }
}
