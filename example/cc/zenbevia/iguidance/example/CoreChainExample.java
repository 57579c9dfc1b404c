// The mod's core chain played through the stand-in host: a search radar sees a Valkyrien Skies ship, a media displayer
// and a missile tube are bound to it by their items, the displayer's selection packet locks the ship, a missile loaded
// and launched by a redstone pulse flies to it and explodes. Each step prints the mod's own objects. Not a test.
package cc.zenbevia.iguidance.example;

import cc.zenbevia.iguidance.init.ModItems;
import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.MissileTubeBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;
import net.minecraft.client.main.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class CoreChainExample {
    public static void main(String[] args) {
        StandInHost host = new StandInHost();
        // A 4x4x4 ship whose yard is moved to centre (0, 10, 40).
        Ship ship = new Ship(7, "frigate", new BlockPos(1000, 0, 1000), new BlockPos(1003, 3, 1003));
        ship.setShipToWorld(new Matrix4d().translation(-1002, 8, -962));
        VSGameUtilsKt.addShip(host.server, ship);
        BlockPos radarPos = new BlockPos(0, 0, 0), displayPos = new BlockPos(2, 0, 0), tubePos = new BlockPos(-2, 0, 0);
        host.place(radarPos, new ItemStack(ModItems.SEARCH_RADAR.get()));
        host.tick(1);
        SearchRadarBlockEntity radar = (SearchRadarBlockEntity) host.server.m_7702_(radarPos);
        System.out.println("radar contacts: " + radar.getCachedTargets());

        // Sneak-use each item on the radar, then place it (looking down: the tube faces up).
        host.player.m_20260_(true);
        host.player.m_146926_(90);
        for (BlockPos pos : new BlockPos[]{displayPos, tubePos}) {
            ItemStack item = new ItemStack((pos == displayPos ? ModItems.MEDIA_DISPLAYER : ModItems.MISSILE_TUBE).get());
            host.player.m_21008_(InteractionHand.MAIN_HAND, item);
            host.rightClick(radarPos);
            System.out.println(host.player.messages.get(host.player.messages.size() - 1).getString());
            host.place(pos, item);
        }
        host.player.m_20260_(false);
        MediaDisplayerBlockEntity display = (MediaDisplayerBlockEntity) host.client.m_7702_(displayPos);
        MissileTubeBlockEntity tube = (MissileTubeBlockEntity) host.server.m_7702_(tubePos);
        System.out.println("displayer (client) shows " + display.getCachedTargets() + "; tube bound to " + tube.getBoundRadarPos());

        // Lock the contact as a click on the displayer's screen does.
        SearchRadarSelectionPacket.send(radarPos, display.getCachedTargets().get(0).id(), false);
        host.tick(10);
        System.out.println("radar tracking " + radar.getTrackedTarget().name());

        // A missile used on the tube goes in by the insert packet; then a redstone pulse.
        host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MISSILE.get()));
        host.rightClick(tubePos);
        System.out.println("missiles in tube: " + tube.getStack().m_41613_() + ", in hand: " + host.player.m_21205_().m_41613_());
        host.power(tubePos, true);
        host.tick(1);
        host.power(tubePos, false);
        var missile = (MissileEntity) host.server.entities.values().stream().filter(MissileEntity.class::isInstance).findFirst().get();
        System.out.println("launched " + missile.getDefinition() + ", missiles in tube: " + tube.getStack().m_41613_());
        for (int t = 1; t <= 200 && host.server.explosions.isEmpty(); t++) {
            host.tick(1);
            if (t % 5 == 0) System.out.println("tick " + t + ": missile at " + missile.m_20182_());
        }
        host.server.explosions.forEach(b -> System.out.printf("explosion, power %.0f, at (%.1f, %.1f, %.1f); missile removed: %s%n",
                b.radius(), b.x(), b.y(), b.z(), missile.m_213877_()));
    }
}
