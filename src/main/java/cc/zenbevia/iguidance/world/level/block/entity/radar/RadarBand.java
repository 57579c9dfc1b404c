/*
 * Enumerates the bands a radar threat can carry; the search radar tags every threat it sends with
 * C.
 */
package cc.zenbevia.iguidance.world.level.block.entity.radar;

public enum RadarBand {
    N,
    C
}
