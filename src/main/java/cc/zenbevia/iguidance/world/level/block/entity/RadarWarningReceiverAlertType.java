/*
 * Lists the six alert kinds a radar warning receiver can show, each one band paired with one
 * emission type plus its screen text. Each kind owns one bit, at its ordinal, so a set of kinds
 * fits in an int, and FULL_MASK has every bit set. from maps a received threat's band and emission
 * type back to its kind.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarBand;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public enum RadarWarningReceiverAlertType {
    N_SEARCH(RadarBand.N, RadarEmissionType.SEARCH, "screen.iguidance.rader_warning_receiver.alert.n_search"),
    N_TRACK(RadarBand.N, RadarEmissionType.TRACK, "screen.iguidance.rader_warning_receiver.alert.n_track"),
    N_FIRE_CONTROL(RadarBand.N, RadarEmissionType.FIRE_CONTROL, "screen.iguidance.rader_warning_receiver.alert.n_fire_control"),
    C_SEARCH(RadarBand.C, RadarEmissionType.SEARCH, "screen.iguidance.rader_warning_receiver.alert.c_search"),
    C_TRACK(RadarBand.C, RadarEmissionType.TRACK, "screen.iguidance.rader_warning_receiver.alert.c_track"),
    C_FIRE_CONTROL(RadarBand.C, RadarEmissionType.FIRE_CONTROL, "screen.iguidance.rader_warning_receiver.alert.c_fire_control");

    public static final RadarWarningReceiverAlertType[] VALUES = values();
    /**
     * With six values this is (1<<6)-1 = 63, bits 0 through 5.
     */
    public static final int FULL_MASK = (1 << VALUES.length) - 1;

    private final RadarBand band;
    private final RadarEmissionType emissionType;
    private final String translationKey;

    RadarWarningReceiverAlertType(RadarBand band, RadarEmissionType emissionType, String translationKey) {
        this.band = band;
        this.emissionType = emissionType;
        this.translationKey = translationKey;
    }

    public int mask() {
        // Example: N_SEARCH is 1 and C_FIRE_CONTROL is 32. Reordering the constants changes every
        // stored mask.
        return 1 << this.ordinal();
    }

    public Component displayName() {
        return Component.m_237115_(this.translationKey);
    }

    @Nullable
    public static RadarWarningReceiverAlertType from(RadarBand band, RadarEmissionType emissionType) {
        for (RadarWarningReceiverAlertType type : VALUES) {
            if (type.band == band && type.emissionType == emissionType) {
                return type;
            }
        }
        return null;
    }
}
