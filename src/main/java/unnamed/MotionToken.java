/*
 * Six motion tokens: fast, default and slow, for each of spatial and effects.
 */
package unnamed;

/**
 * Motion scheme tokens: spatial springs move things, effects springs fade and recolour them.
 */
public enum MotionToken {
    FastSpatial,
    DefaultSpatial,
    SlowSpatial,
    FastEffects,
    DefaultEffects,
    SlowEffects
}
