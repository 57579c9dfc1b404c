// Stand-in for Minecraft's NBT compound (net.minecraft.nbt.CompoundTag); see README, 'Stand-ins'.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) { values.put(key, tag); }

    public void m_128344_(String key, byte v) { values.put(key, v); }

    public void m_128405_(String key, int v) { values.put(key, v); }

    public void m_128347_(String key, double v) { values.put(key, v); }

    public void m_128350_(String key, float v) { values.put(key, v); }

    public void m_128359_(String key, String v) { values.put(key, v); }

    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public byte m_128445_(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0.0F; }

    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public boolean m_128403_(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID m_128342_(String key) {
        if (!(values.get(key) instanceof int[] a) || a.length != 4) {
            throw new IllegalArgumentException("No UUID under " + key);
        }
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == type) ? list : new ListTag();
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        byte id = v instanceof Tag tag ? tag.m_7060_() : v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof int[] ? (byte) 11 : 0;
        return id != 0 && (id == type || type == 99 && id <= 6);
    }

    public void m_128473_(String key) { values.remove(key); }

    @Override
    public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, v) -> copy.values.put(key, v instanceof Tag tag ? tag.m_6426_() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag tag && tag.values.size() == values.size()
                && values.entrySet().stream().allMatch(e -> Objects.deepEquals(e.getValue(), tag.values.get(e.getKey())));
    }

    /**
     * Hashes the key set only, so tags with the same keys but different values collide, whereas
     * Minecraft hashes the whole map.
     */
    @Override
    public int hashCode() { return values.keySet().hashCode(); }
}
