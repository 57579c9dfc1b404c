/*
 * An immutable record of one target tracked by a search radar: its UUID, name, position and
 * distance. It converts to and from a CompoundTag. toTag writes each coordinate as its own entry,
 * and fromTag rebuilds the Vec3 from those three entries.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

public record SearchRadarTrackedTarget(UUID id, String name, Vec3 position, double distance) {
    private static final String ID_TAG = "Id";
    private static final String NAME_TAG = "Name";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";
    private static final String Z_TAG = "Z";
    private static final String DISTANCE_TAG = "Distance";

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_(ID_TAG, id);
        tag.m_128359_(NAME_TAG, name);
        tag.m_128347_(X_TAG, position.f_82479_);
        tag.m_128347_(Y_TAG, position.f_82480_);
        tag.m_128347_(Z_TAG, position.f_82481_);
        tag.m_128347_(DISTANCE_TAG, distance);
        return tag;
    }

    /**
     * Expects a tag written by toTag. Both methods read the key constants above, so renaming a key
     * changes saving and loading together.
     */
    public static SearchRadarTrackedTarget fromTag(CompoundTag tag) {
        return new SearchRadarTrackedTarget(
                tag.m_128342_(ID_TAG),
                tag.m_128461_(NAME_TAG),
                new Vec3(tag.m_128459_(X_TAG), tag.m_128459_(Y_TAG), tag.m_128459_(Z_TAG)),
                tag.m_128459_(DISTANCE_TAG)
        );
    }
}
