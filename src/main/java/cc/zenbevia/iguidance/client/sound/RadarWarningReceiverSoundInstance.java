/*
 * Plays a looping radar warning receiver sound at the receiver's position and stops itself when
 * the receiver is gone or its emission type changes. RadarWarningReceiverSoundManager creates each
 * instance, records the type it was made for with setInitialType, sets its volume each tick and
 * calls requestStop. Once stopped, an instance never restarts; the manager plays a new one
 * instead.
 */
package cc.zenbevia.iguidance.client.sound;

import cc.zenbevia.iguidance.init.ModSoundEvents;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.RadarEmissionType;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class RadarWarningReceiverSoundInstance extends AbstractTickableSoundInstance {

    private final RadarWarningReceiverBlockEntity blockEntity;
    /**
     * Null until setInitialType or the first tick sets it. While it is null, the type-change check
     * in the tick cannot fire.
     */
    private RadarEmissionType lastType;

    public RadarWarningReceiverSoundInstance(RadarWarningReceiverBlockEntity blockEntity, SoundEvent event) {
        super(event, SoundSource.BLOCKS, RandomSource.m_216327_());
        this.blockEntity = blockEntity;
        // The sound loops with no delay between repeats, starts at volume and pitch 1, fades
        // linearly with distance and is not relative to the listener, so the coordinates set in
        // updatePosition are world positions.
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119582_ = false;
        this.updatePosition();
    }

    @Override
    public void m_7788_() {
        // A removed block entity, or one with no level, ends the sound for good.
        if (blockEntity.m_58901_() || blockEntity.m_58904_() == null) {
            this.m_119609_();
            return;
        }

        RadarEmissionType current = blockEntity.getPrimaryEmissionType();
        if (current == null) {
            this.m_119609_();
            return;
        }

        // A change of emission type stops this instance, so the manager creates a new one.
        if (lastType != null && lastType != current) {
            this.m_119609_();
            return;
        }

        this.lastType = current;
        // The position is refreshed on each tick so the sound follows wherever
        // getGlobalReceiverPosition currently reports.
        this.updatePosition();
    }

    public void setInitialType(RadarEmissionType type) {
        this.lastType = type;
    }

    public void requestStop() {
        this.m_119609_();
    }

    public void setDynamicVolume(float volume) {
        this.f_119573_ = volume;
    }

    private void updatePosition() {
        Vec3 pos = blockEntity.getGlobalReceiverPosition();
        this.f_119575_ = pos.f_82479_;
        this.f_119576_ = pos.f_82480_;
        this.f_119577_ = pos.f_82481_;
    }

    /**
     * Maps each emission type to its registered sound event. The manager compares this result with
     * a playing instance's sound to detect a change of type.
     */
    public static SoundEvent resolve(RadarEmissionType type) {
        return switch (type) {
            case SEARCH -> ModSoundEvents.RWR_SEARCH.get();
            case TRACK -> ModSoundEvents.RWR_TRACK.get();
            case FIRE_CONTROL -> ModSoundEvents.RWR_FIRE_CONTROL.get();
        };
    }
}
