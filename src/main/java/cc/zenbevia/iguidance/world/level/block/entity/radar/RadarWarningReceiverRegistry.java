/*
 * Keeps the radar warning receivers registered for each server level, in weak maps so the registry
 * holds neither levels nor receivers alive. snapshot drops receivers that are removed or now in
 * another level, then returns a copy that callers such as the search radar iterate.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public final class RadarWarningReceiverRegistry {
    private static final WeakHashMap<ServerLevel, Set<RadarWarningReceiverBlockEntity>> RECEIVERS = new WeakHashMap<>();

    private RadarWarningReceiverRegistry() {
    }

    public static void register(RadarWarningReceiverBlockEntity receiver) {
        // Receivers on client levels are not registered.
        if (receiver.m_58904_() instanceof ServerLevel serverLevel) {
            RECEIVERS.computeIfAbsent(serverLevel, ignored -> Collections.newSetFromMap(new WeakHashMap<>()))
                    .add(receiver);
        }
    }

    public static Iterable<RadarWarningReceiverBlockEntity> snapshot(ServerLevel level) {
        Set<RadarWarningReceiverBlockEntity> receivers = RECEIVERS.get(level);
        if (receivers == null || receivers.isEmpty()) {
            return List.of();
        }

        List<RadarWarningReceiverBlockEntity> snapshot = new ArrayList<>(receivers.size());
        // Pruning happens only on read, so stale receivers stay until the next snapshot for that
        // level.
        receivers.removeIf(receiver -> receiver == null || receiver.m_58901_() || receiver.m_58904_() != level);
        snapshot.addAll(receivers);
        return snapshot;
    }
}
