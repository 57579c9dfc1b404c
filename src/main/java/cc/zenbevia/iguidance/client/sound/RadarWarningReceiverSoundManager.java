/*
 * Keeps one looping warning sound per radar warning receiver block entity on the client and
 * updates it on each call to tick. The tick checks run in order: same level as the client, player
 * within 24 blocks, an active emission type, then an existing sound. Depending on the outcome, it
 * starts, replaces or stops the instance and sets the instance's volume from the emission type.
 */
package cc.zenbevia.iguidance.client.sound;

import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;

public final class RadarWarningReceiverSoundManager {

    /**
     * 24 blocks squared, 576, is compared with the squared distance, so no square root is needed.
     */
    private static final double MAX_AUDIBLE_DISTANCE_SQR = 24.0D * 24.0D;
    /**
     * Weak keys let an entry vanish once its block entity is no longer referenced elsewhere.
     */
    private static final Map<RadarWarningReceiverBlockEntity, RadarWarningReceiverSoundInstance> ACTIVE =
            new WeakHashMap<>();

    private RadarWarningReceiverSoundManager() {
    }

    public static void tick(RadarWarningReceiverBlockEntity blockEntity) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null
                || blockEntity.m_58904_() == null
                || blockEntity.m_58904_() != minecraft.f_91073_) {
            ACTIVE.remove(blockEntity);
            return;
        }

        // A player farther than 24 blocks, at a squared distance above 576, stops the sound and
        // forgets it. A later call within range starts a fresh one.
        if (minecraft.f_91074_ == null
                || minecraft.f_91074_.m_20182_().m_82557_(blockEntity.getGlobalReceiverPosition()) > MAX_AUDIBLE_DISTANCE_SQR) {
            RadarWarningReceiverSoundInstance existing = ACTIVE.get(blockEntity);
            if (existing != null) {
                existing.requestStop();
                ACTIVE.remove(blockEntity);
            }
            return;
        }

        RadarEmissionType current = blockEntity.getPrimaryEmissionType();
        RadarWarningReceiverSoundInstance existing = ACTIVE.get(blockEntity);
        if (current == null) {
            if (existing != null) {
                existing.requestStop();
                ACTIVE.remove(blockEntity);
            }
            return;
        }

        // A missing instance, or one that has stopped itself, is replaced. The new one starts at
        // volume 1 because this path returns before the volume code below runs.
        if (existing == null || existing.m_7801_()) {
            RadarWarningReceiverSoundInstance instance =
                    new RadarWarningReceiverSoundInstance(blockEntity, RadarWarningReceiverSoundInstance.resolve(current));
            instance.setInitialType(current);
            ACTIVE.put(blockEntity, instance);
            minecraft.m_91106_().m_120367_(instance);
            return;
        }

        // When the sound type has changed, the old sound stops and the new one plays.
        if (existing.m_7904_() != RadarWarningReceiverSoundInstance.resolve(current).m_11660_()) {
            existing.requestStop();
            RadarWarningReceiverSoundInstance instance =
                    new RadarWarningReceiverSoundInstance(blockEntity, RadarWarningReceiverSoundInstance.resolve(current));
            instance.setInitialType(current);
            ACTIVE.put(blockEntity, instance);
            minecraft.m_91106_().m_120367_(instance);
            existing = instance;
        }

        if (current == RadarEmissionType.SEARCH) {
            existing.setDynamicVolume(0.55f);
        } else if (current == RadarEmissionType.TRACK) {
            existing.setDynamicVolume(0.85f);
        } else {
            // Fire control: the volume alternates between high and low every 3 ticks.
            boolean beat = (minecraft.f_91073_.m_46467_() / 3L) % 2L == 0L;
            existing.setDynamicVolume(beat ? 1.0f : 0.15f);
        }
    }
}
